// Stand-in for the TapTap kit, which cannot be had here.
package com.taptap.sdk.servicemanager.utils

import kotlin.properties.ReadOnlyProperty

object ServiceManagerComponent {
    private val services = HashMap<Class<*>, Any>()

    @Synchronized
    fun <T : Any> register(type: Class<T>, service: T?) {
        if (service == null) services.remove(type) else services[type] = service
    }

    @Synchronized
    fun <T : Any> get(type: Class<T>): T? = type.cast(services[type])

    inline fun <reified T : Any> injectOrNull(): ReadOnlyProperty<Any?, T?> =
        ReadOnlyProperty { _, _ -> get(T::class.java) }
}
