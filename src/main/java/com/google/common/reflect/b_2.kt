/*
 * Defines an abstract decoder base whose decode step checks the input buffer, honours the input's
 * skip flag, and then hands the buffer to the subclass hook e. It also reads the first type
 * argument of the runtime class's generic superclass and passes a member with its overridden
 * members to F0. Every other hook is left for subclasses.
 */
package com.google.common.reflect

import checks.Assertions
import com.google.common.base.j_2
import decoding.DecodeInput
import decoding.DecodeResult
import decoding.Decoder
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.Objects
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import models.Model
import nodes.Node
import options.Options

abstract class b_2 : Decoder {

    override fun decode(input: DecodeInput): DecodeResult? {
        val byteBuffer = Objects.requireNonNull<ByteBuffer>(input.data)
        // The buffer must start at position 0, be array-backed and have array offset 0, so buffer
        // index i is the same as backing-array index i for e.
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        // A skipped input returns null without ever calling e.
        return if (input.shouldSkip()) null else e(input, byteBuffer)
    }

    /** Returns the first type argument of this object's generic superclass. */
    open fun d(): Type {
        val genericSuperclass = javaClass.genericSuperclass
        j_2.c(genericSuperclass is ParameterizedType, "%s isn't parameterized", genericSuperclass)
        // Index 0 picks the first argument, so a superclass Foo<String, Int> yields String.
        return (genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    open fun i(member: CallableMemberDescriptor, overridden: Collection<CallableMemberDescriptor>) {
        member.F0(overridden)
    }

    abstract fun b(member: CallableMemberDescriptor)

    abstract fun c(model: Model, options: Options): Boolean

    abstract fun e(input: DecodeInput, byteBuffer: ByteBuffer): DecodeResult?

    abstract fun f(): Long

    abstract fun g(first: CallableMemberDescriptor, second: CallableMemberDescriptor)

    abstract fun h(node: Node): Node
}
