// Stand-in for the permissions API without a provider mod: checks use the level.
package me.lucko.fabric.api.permissions.v0

import net.minecraft.class_2172

object Permissions {
    fun check(source: class_2172, permission: String, defaultRequiredLevel: Int) = source.method_9259(defaultRequiredLevel)
}
