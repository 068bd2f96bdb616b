// Stands in for firebase-iid (Firebase Instance ID), which gets the device's push token from Google's
// servers through Google Play services; neither can be reached here. firebase-messaging (served, used
// as is) takes its token from this component when one is registered: FirebaseMessaging.getToken()
// answers with getTokenTask(). The token is made once per installation and kept in preferences.
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** Listed in the manifest's ComponentDiscoveryService like the library's own registrar. */
class Registrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { InstanceIdStandIn(it.get(Context::class.java)) }
            .build()
    )
}

class InstanceIdStandIn(context: Context) : FirebaseInstanceIdInternal {
    private val prefs = context.getSharedPreferences("firebase_iid_stand_in", Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()

    override fun getId(): String = prefs.getString("id", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }

    /** A new token is announced to the listeners (firebase-messaging hands it to onNewToken). */
    @Synchronized
    override fun getToken(): String {
        prefs.getString("token", null)?.let { return it }
        val token = "$id:stand-in-${UUID.randomUUID()}"
        prefs.edit().putString("token", token).apply()
        listeners.forEach { it.onNewToken(token) }
        return token
    }

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    override fun deleteToken(senderId: String, scope: String) {
        prefs.edit().remove("token").apply()
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners.add(listener)
    }
}
