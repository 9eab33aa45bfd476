// Stand-in for the Fabric API's command registration event, which the host fires.
package net.fabricmc.fabric.api.command.v2

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.*

fun interface CommandRegistrationCallback {
    fun register(dispatcher: CommandDispatcher<class_2168>, registryAccess: class_7157, environment: class_2170.class_5364)

    object EVENT : ArrayList<CommandRegistrationCallback>() {
        fun register(listener: CommandRegistrationCallback) = add(listener)
    }
}
