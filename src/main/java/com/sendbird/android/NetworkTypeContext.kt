/*
 * Serves several unrelated roles, and each is reached through one of the implemented interfaces.
 * As a DbExecutor.Task it clears a PollDao. As a StringSerializer it turns a NetworkInfo into a
 * JSON string. As an a_2 it answers type-marker queries, nearly all by forwarding to a_2.a_3 with
 * itself as the first argument. As a LocaleSource it builds locale handles from a tag or from the
 * device's locale list. The companion adds composer helpers that keep a LiveData's value in
 * remembered state, and the class keeps no state of its own, so its members can be called in any
 * order.
 */
package com.sendbird.android

import android.os.LocaleList
import androidx.lifecycle.LiveData
import captured.CapturedTypeImpl
import com.datadog.android.core.model.NetworkInfo
import db.PollDao
import intl.JavaLocaleWrapper
import intl.LocaleHandle
import intl.LocaleSource
import java.util.Locale
import jsonutil.JsonNumbers
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.checker.a_2
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import livedata.LiveDataObserverEffect
import persistence.StringSerializer
import runtime.Effects
import runtime.GroupComposer
import runtime.MutableStateHolder
import runtime.StateHolder
import semantics.PropertyConfig
import semantics.PropertyKey
import snapshots.SnapshotStates
import typemarkers.CapturedConstructorRef
import typemarkers.CapturedTypeRef
import typemarkers.FlexibleTypeRef
import typemarkers.FlexibleVariantRef
import typemarkers.SimpleTypeRef
import typemarkers.SimpleTypeWrapperRef
import typemarkers.TypeArgumentListRef
import typemarkers.TypeArgumentRef
import typemarkers.TypeConstructorRef
import typemarkers.TypeParameterRef
import typemarkers.TypeRef
import typemarkers.TypeVariableRef

/**
 * The class declares no fields, so every instance behaves the same and methods can be called on
 * any of them.
 */
class NetworkTypeContext : DbExecutor.Task, StringSerializer, a_2, LocaleSource {
    companion object {
        /**
         * Three separately constructed instances are exposed; because the class is stateless they
         * are interchangeable.
         */
        @JvmField
        val instanceA: NetworkTypeContext = NetworkTypeContext()
        @JvmField
        val instanceB: NetworkTypeContext = NetworkTypeContext()
        @JvmField
        val instanceC: NetworkTypeContext = NetworkTypeContext()

        // Remembers a state holding the LiveData's value and keeps it updated while the lifecycle owner observes it.
        @JvmStatic
        fun rememberLiveDataState(data: LiveData<Any?>, initial: Any?, composer: GroupComposer): StateHolder {
            // This outer group must stay balanced with the endGroup at the end of the function,
            // and both calls must run on every path, or the composer's group structure is
            // corrupted.
            composer.startGroup(411178300)
            // The lifecycle owner is consumed from the composer so that the effect below observes
            // the LiveData only under that owner.
            val lifecycleOwner: androidx.lifecycle.n_2 = composer.consume(androidx.compose.ui.platform.y_2.d_4)
            composer.startGroup(-492369756)
            var slot: Any? = composer.nextSlot()
            // On first composition the slot holds the EMPTY sentinel, so the state is created once
            // from initial and stored. Later compositions reuse it and ignore initial: a first
            // call with initial 5 stores 5, and a later call with initial 7 still returns that
            // same state.
            if (slot == GroupComposer.Sentinels.EMPTY) {
                slot = SnapshotStates.createState(initial, null, 2, null)
                composer.updateSlot(slot)
            }
            composer.endGroup()
            // The cast relies on this slot having been filled by the branch above; any other slot
            // content would throw ClassCastException.
            val state: MutableStateHolder = slot as MutableStateHolder
            // data and lifecycleOwner go to keyedEffect as its leading arguments, and the effect
            // object holds the same state, which is how observed values reach the holder returned
            // below.
            Effects.keyedEffect(data, lifecycleOwner, LiveDataObserverEffect(data, lifecycleOwner, state), composer)
            composer.endGroup()
            return state
        }

        /**
         * Returns null when the key has no entry, since Map.get yields null for a missing key and
         * the stored values are non-null.
         */
        @JvmStatic
        fun findValueForKey(config: PropertyConfig, key: PropertyKey): Any? {
            val map: Map<PropertyKey, Any> = config.values
            return map.get(key)
        }

        @JvmStatic
        fun rememberLiveDataValue(data: LiveData<Any?>, composer: GroupComposer): StateHolder {
            composer.startGroup(-2027206144)
            // data.value is used only as the initial value on first composition, so later LiveData
            // changes arrive only through the observer effect.
            val rememberLiveDataState: StateHolder = rememberLiveDataState(data, data.value, composer)
            composer.endGroup()
            return rememberLiveDataState
        }
    }

    /**
     * Like most overrides below, this forwards to a_2.a_3 and passes this, so the behaviour lives
     * in that delegate rather than in this class.
     */
    public override fun A(t: TypeRef): TypeRef {
        return a_2.a_3.u(this, t)
    }

    public override fun B(type: SimpleTypeRef, index: Int): TypeArgumentRef {
        return a_2.a_3.o(this, type, index)
    }

    public override fun C(type: SimpleTypeRef): Boolean {
        return a_2.a_3.Y(this, type)
    }

    public override fun D(c: CapturedTypeRef): CaptureStatus {
        return a_2.a_3.k(this, c)
    }

    public override fun E(l: TypeConstructorRef): Boolean {
        return a_2.a_3.P(this, l)
    }

    public override fun F(t: TypeRef): TypeConstructorRef {
        return a_2.a_3.o0(this, t)
    }

    public override fun G(t: TypeRef): TypeRef {
        return a_2.a_3.f0(this, t)
    }

    public override fun H(i: SimpleTypeRef, other: SimpleTypeRef): Boolean {
        return a_2.a_3.D(this, i, other)
    }

    public override fun I(t: TypeRef): Boolean {
        return a_2.a_3.M(this, t)
    }

    public override fun J(t: TypeRef): Int {
        return a_2.a_3.b(this, t)
    }

    public override fun K(first: SimpleTypeRef, second: SimpleTypeRef): TypeRef {
        return a_2.a_3.l(this, first, second)
    }

    public override fun L(i: SimpleTypeRef): TypeArgumentListRef {
        return a_2.a_3.c(this, i)
    }

    public override fun M(t: TypeRef): TypeRef {
        return a_2.a_3.e0(this, t)
    }

    public override fun N(c: SimpleTypeRef): Boolean {
        return a_2.a_3.V(this, c)
    }

    public override fun O(type: TypeArgumentRef): Boolean {
        return a_2.a_3.X(this, type)
    }

    public override fun P(i: TypeArgumentListRef): Int {
        return a_2.a_3.k0(this, i)
    }

    public override fun Q(receiver: SimpleTypeRef): Boolean {
        // Looks up the constructor with the same p0 call that g uses and then applies H, as m0
        // does, so Q(x) gives the same result as m0(g(x)).
        val it: TypeConstructorRef = a_2.a_3.p0(this, receiver)
        return a_2.a_3.H(this, it)
    }

    public override fun R(capturedType: TypeConstructorRef): TypeParameterRef {
        return a_2.a_3.x(this, capturedType)
    }

    public override fun S(t: TypeRef): SimpleTypeRef {
        return a_2.a_3.r0(this, t)
    }

    public override fun T(type: SimpleTypeRef, newStatus: CaptureStatus): SimpleTypeRef {
        return a_2.a_3.j(this, type, newStatus)
    }

    public override fun U(t: TypeRef): Boolean {
        return a_2.a_3.U(this, t)
    }

    /**
     * Throws ClassCastException if dao is not a PollDao, and otherwise always returns true after
     * clearing it.
     */
    public override fun transform(dao: Any?): Any? {
        (dao as PollDao).clear()
        return true
    }

    public override fun W(c: List<TypeRef>): TypeRef {
        return a_2.a_3.E(this, c)
    }

    public override fun X(capturedType: TypeParameterRef): TypeVariance {
        return a_2.a_3.z(this, capturedType)
    }

    public override fun Y(x: TypeConstructorRef, index: Int): TypeParameterRef {
        return a_2.a_3.q(this, x, index)
    }

    public override fun Z(capturedType: TypeRef): Boolean {
        return a_2.a_3.Q(this, capturedType)
    }

    public override fun a(nonNullable: SimpleTypeRef, isNullable: Boolean): SimpleTypeRef {
        return a_2.a_3.t0(this, nonNullable, isNullable)
    }

    public override fun a0(y: TypeConstructorRef): Boolean {
        return a_2.a_3.K(this, y)
    }

    public override fun b(lowerBound: FlexibleTypeRef): SimpleTypeRef {
        return a_2.a_3.b0(this, lowerBound)
    }

    public override fun b0(type: CapturedTypeRef): Boolean {
        // Answered locally without delegation: true only for CapturedTypeImpl instances, false for
        // any other CapturedTypeRef.
        return type is CapturedTypeImpl
    }

    public override fun c(t: FlexibleTypeRef): SimpleTypeRef {
        return a_2.a_3.q0(this, t)
    }

    public override fun c0(c: TypeConstructorRef): Boolean {
        return a_2.a_3.N(this, c)
    }

    public override fun d0(lowerBound: SimpleTypeRef): Collection<TypeRef> {
        return a_2.a_3.i0(this, lowerBound)
    }

    public override fun e(type: SimpleTypeRef): CapturedTypeRef {
        return a_2.a_3.d(this, type)
    }

    public override fun e0(c: TypeRef): FlexibleTypeRef {
        return a_2.a_3.g(this, c)
    }

    public override fun f(t: TypeRef): SimpleTypeRef {
        return a_2.a_3.h(this, t)
    }

    public override fun f0(t: TypeRef): Boolean {
        return a_2.a_3.B(this, t)
    }

    public override fun g(type: SimpleTypeRef): TypeConstructorRef {
        return a_2.a_3.p0(this, type)
    }

    public override fun g0(i: SimpleTypeRef): Boolean {
        // Equivalent to q(g(i)), because both steps use the same p0 and O calls.
        val it: TypeConstructorRef = a_2.a_3.p0(this, i)
        return a_2.a_3.O(this, it)
    }

    public override fun h(t: TypeRef): Boolean {
        return a_2.a_3.G(this, t)
    }

    public override fun h0(nonNullable: TypeRef, markNullable: Boolean): TypeRef {
        return a_2.a_3.s0(this, nonNullable, markNullable)
    }

    public override fun i(c: CapturedTypeRef): CapturedConstructorRef {
        return a_2.a_3.n0(this, c)
    }

    public override fun i0(x: TypeRef): TypeArgumentRef {
        return a_2.a_3.i(this, x)
    }

    public override fun j(i: SimpleTypeRef): SimpleTypeWrapperRef {
        return a_2.a_3.e(this, i)
    }

    public override fun j0(i: SimpleTypeRef): Boolean {
        return a_2.a_3.R(this, i)
    }

    public override fun k(i: SimpleTypeRef): TypeCheckerState.a_2 {
        return a_2.a_3.l0(this, i)
    }

    public override fun k0(t: FlexibleTypeRef): FlexibleVariantRef {
        return a_2.a_3.f(this, t)
    }

    public override fun l(t: TypeVariableRef): TypeParameterRef {
        return a_2.a_3.w(this, t)
    }

    /**
     * Throws ClassCastException unless model is a NetworkInfo.
     */
    public override fun toNetworkInfoJson(model: Any): String {
        val networkInfo: NetworkInfo = model as NetworkInfo
        val obj: com.google.gson.o = com.google.gson.o()
        val connectivityJson: com.google.gson.m_2? = networkInfo.a.toJson()
        val connectivity: com.google.gson.m_2
        // connectivity is always written: when toJson returns null, com.google.gson.n_2.a is
        // stored under that key instead.
        if (connectivityJson != null) {
            connectivity = connectivityJson
        } else {
            connectivity = com.google.gson.n_2.a
        }
        obj.a.put("connectivity", connectivity)
        // Every remaining field is optional and its key is omitted when the value is null. For
        // example, carrier_name "X" with every number null gives an object holding only
        // connectivity and carrier_name.
        val carrierName: String? = networkInfo.b
        if (carrierName != null) {
            obj.o("carrier_name", carrierName)
        }
        val carrierId: Long? = networkInfo.c
        if (carrierId != null) {
            // Numeric fields go through JsonNumbers.add with the value, target object and key,
            // while string fields use obj.o directly.
            JsonNumbers.add(carrierId, obj, "carrier_id")
        }
        val upKbps: Long? = networkInfo.d
        if (upKbps != null) {
            JsonNumbers.add(upKbps, obj, "up_kbps")
        }
        val downKbps: Long? = networkInfo.e
        if (downKbps != null) {
            JsonNumbers.add(downKbps, obj, "down_kbps")
        }
        val strength: Long? = networkInfo.f
        if (strength != null) {
            JsonNumbers.add(strength, obj, "strength")
        }
        val cellularTechnology: String? = networkInfo.g
        if (cellularTechnology != null) {
            obj.o("cellular_technology", cellularTechnology)
        }
        return obj.e().toString()
    }

    public override fun m(c: TypeConstructorRef): Boolean {
        return a_2.a_3.T(this, c)
    }

    public override fun m0(l: TypeConstructorRef): Boolean {
        return a_2.a_3.H(this, l)
    }

    public override fun n(k: TypeArgumentRef): TypeVariance {
        return a_2.a_3.y(this, k)
    }

    public override fun n0(d: SimpleTypeWrapperRef): SimpleTypeRef {
        return a_2.a_3.g0(this, d)
    }

    public override fun o(t: TypeRef): SimpleTypeRef {
        return a_2.a_3.c0(this, t)
    }

    public override fun o0(c: TypeConstructorRef): Boolean {
        return a_2.a_3.I(this, c)
    }

    public override fun p(capturedType: SimpleTypeRef): Boolean {
        return a_2.a_3.Z(this, capturedType)
    }

    public override fun p0(context: TypeConstructorRef): Boolean {
        return a_2.a_3.F(this, context)
    }

    public override fun q(c: TypeConstructorRef): Boolean {
        return a_2.a_3.O(this, c)
    }

    public override fun q0(type: TypeArgumentListRef, index: Int): TypeArgumentRef {
        return a_2.a_3.m(this, type, index)
    }

    public override fun r(t: CapturedConstructorRef): TypeArgumentRef {
        return a_2.a_3.j0(this, t)
    }

    /**
     * Returns null for every input instead of forwarding to a_2.a_3.
     */
    public override fun r0(capturedType: SimpleTypeRef, constructor: TypeConstructorRef): List<SimpleTypeRef>? {
        return null
    }

    public override fun s(supertypeConstructor: TypeConstructorRef): Collection<TypeRef> {
        return a_2.a_3.m0(this, supertypeConstructor)
    }

    public override fun s0(c: CapturedTypeRef): Boolean {
        return a_2.a_3.W(this, c)
    }

    public override fun t(lowerBound: CapturedTypeRef): TypeRef {
        return a_2.a_3.d0(this, lowerBound)
    }

    override fun localeFromLanguageTag(tag: String): LocaleHandle {
        // Locale.forLanguageTag does not throw on ill-formed tags; it keeps the well-formed
        // leading part, so "en-US" gives language en and country US.
        val forLanguageTag: Locale = Locale.forLanguageTag(tag)
        val wrapped: LocaleHandle = JavaLocaleWrapper(forLanguageTag)
        return wrapped
    }

    public override fun u(c: TypeConstructorRef): Int {
        return a_2.a_3.h0(this, c)
    }

    public override fun u0(c1: TypeConstructorRef, c2: TypeConstructorRef): Boolean {
        return a_2.a_3.a(this, c1, c2)
    }

    public override fun v(t: TypeArgumentRef): TypeRef {
        return a_2.a_3.v(this, t)
    }

    public override fun v0(t: TypeRef): Boolean {
        return a_2.a_3.J(this, t)
    }

    public override fun w(t: TypeRef): Boolean {
        return a_2.a_3.S(this, t)
    }

    public override fun w0(c: TypeRef, index: Int): TypeArgumentRef {
        return a_2.a_3.n(this, c, index)
    }

    public override fun x(subtype: TypeParameterRef, supertype: TypeConstructorRef): Boolean {
        return a_2.a_3.C(this, subtype, supertype)
    }

    public override fun y(x: TypeParameterRef): TypeRef {
        return a_2.a_3.t(this, x)
    }

    /**
     * Unlike its neighbours this is not an override, but it forwards to a_2.a_3 in the same way.
     */
    public fun y0(h: TypeRef, c: kotlin.reflect.jvm.internal.impl.name.c_2): Boolean {
        return a_2.a_3.A(this, h, c)
    }

    public override fun z(c: TypeRef): Boolean {
        return a_2.a_3.L(this, c)
    }

    /**
     * LocaleList.getDefault gives the user's locale preferences in order. Each entry is wrapped in
     * that order, so a list of fr-FR then en-US yields two handles in that order, and an empty
     * list yields an empty result.
     */
    public override fun getDeviceLocales(): List<LocaleHandle> {
        val localeList: LocaleList = LocaleList.getDefault()
        val arrayList: ArrayList<LocaleHandle> = ArrayList()
        val size: Int = localeList.size()
        for (i in 0 until size) {
            val locale: Locale = localeList.get(i)
            val wrapped: LocaleHandle = JavaLocaleWrapper(locale)
            arrayList.add(wrapped)
        }
        return arrayList
    }
}
