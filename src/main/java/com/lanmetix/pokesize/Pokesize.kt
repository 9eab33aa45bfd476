/*
 * Adds a /pokesize command that changes the scale modifier of a Pokémon in a player's party.
 * onInitialize hooks command registration, which builds one "pokesize" literal with two branches:
 * an admin branch taking a target player, a slot and a numeric scale, and a user branch taking a
 * slot and a preset name looked up in sizePresets. Both handlers turn the 1-based slot into a
 * 0-based party index. If that slot is empty, they send an error and return 0. Otherwise they set
 * the scale, store the Pokémon back at the same index, send feedback and return 1.
 */
package com.lanmetix.pokesize

import com.cobblemon.mod.common.util.party
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.FloatArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext

import me.lucko.fabric.api.permissions.v0.Permissions

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_124
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2186
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_7157

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object Pokesize : ModInitializer {
    const val MOD_ID = "pokesize"
    val logger: Logger = LoggerFactory.getLogger(MOD_ID)

    // Map of preset sizes to scale modifiers.
    private val sizePresets = mapOf(
        "tiny" to 0.5f,
        "small" to 0.8f,
        "normal" to 1.0f,
        "large" to 1.5f,
        "giant" to 2.5f
    )

    override fun onInitialize() {
        logger.info("Initializing PokeSize...")
        registerCommands()
    }

    private fun registerCommands() {
        // The callback ignores the registry access and environment arguments, so the command is
        // registered the same way whenever this event fires.
        CommandRegistrationCallback.EVENT.register { dispatcher: CommandDispatcher<class_2168>, registryAccess: class_7157, environment: class_2170.class_5364 ->
            registerPokeSizeCommand(dispatcher)
        }
    }

    private fun registerPokeSizeCommand(dispatcher: CommandDispatcher<class_2168>) {
        // The admin branch needs pokesize.admin, with permission level 2 as the fallback, and the
        // user branch needs pokesize.user, with level 0 as the fallback. The argument types reject
        // a slot outside 1–6 and a scale outside 0.1–10 before any handler runs.
        val pokesizeCommand = class_2170.method_9247("pokesize")
            // Admin version: /pokesize <player> <slot> <scale>
            .then(
                class_2170.method_9244("player", class_2186.method_9305())
                    .requires { Permissions.check(it, "pokesize.admin", 2) }
                    .then(
                        class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                            .then(
                                class_2170.method_9244("scale", FloatArgumentType.floatArg(0.1f, 10.0f))
                                    .executes { context ->
                                        val targetPlayer = class_2186.method_9315(context, "player")
                                        // The admin scale is applied exactly as typed, so any
                                        // value in range is allowed, not only the preset values.
                                        executePokeSizeAdmin(context, targetPlayer, IntegerArgumentType.getInteger(context, "slot"), FloatArgumentType.getFloat(context, "scale"))
                                    }
                            )
                    )
            )
            // User version: /pokesize <slot> <size_preset>
            .then(
                class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                    .requires { Permissions.check(it, "pokesize.user", 0) }
                    .then(
                        class_2170.method_9244("size", StringArgumentType.string())
                            .suggests { context, builder ->
                                sizePresets.keys.forEach { builder.suggest(it) }
                                // Every preset key is suggested, but the string argument accepts
                                // any text, and unknown names are rejected later in
                                // executePokeSizeSelf.
                                builder.buildFuture()
                            }
                            .executes { context ->
                                val slot = IntegerArgumentType.getInteger(context, "slot")
                                val sizePreset = StringArgumentType.getString(context, "size")
                                executePokeSizeSelf(context, slot, sizePreset)
                            }
                    )
            )

        dispatcher.register(pokesizeCommand)
    }

    private fun executePokeSizeSelf(context: CommandContext<class_2168>, slot: Int, sizeKey: String): Int {
        val player = context.source.method_9207()
        // The lowercase lookup lets a preset match in any case. For example, "Large" finds 1.5f,
        // and the reply still shows "Large (1.5x)" because it echoes sizeKey as typed.
        val scale = sizePresets[sizeKey.lowercase()]

        if (scale == null) {
            context.source.method_9213(class_2561.method_43470("Size preset '$sizeKey' not found.").method_27692(class_124.field_1061))
            return 0
        }

        val party = player.party()
        // Slot numbers start at 1 and party indexes start at 0, so for example /pokesize 3 reads
        // and later writes index 2.
        val pokemon = party.get(slot - 1)
        if (pokemon == null) {
            context.source.method_9213(class_2561.method_43470("You don't have a Pokémon in that slot.").method_27692(class_124.field_1061))
            return 0
        }

        // The preset is checked before the party is read, so an unknown preset name fails even
        // when the slot is empty.
        pokemon.setScaleModifier(scale)
        // Save the changes.
        party.set(slot - 1, pokemon)
        context.source.method_45068(class_2561.method_43470("Your ${pokemon.species.name}'s size has been set to $sizeKey (${scale}x).").method_27692(class_124.field_1060))
        return 1
    }

    /**
     * The sender gets a confirmation and the target player gets a separate notice. Unlike the self
     * version, the error and the confirmation here are sent without colour formatting.
     */
    private fun executePokeSizeAdmin(context: CommandContext<class_2168>, targetPlayer: class_3222, slot: Int, scale: Float): Int {
        val party = targetPlayer.party()
        val pokemon = party.get(slot - 1)
        if (pokemon == null) {
            context.source.method_9213(class_2561.method_43470("The player does not have a Pokémon in that slot."))
            return 0
        }

        pokemon.setScaleModifier(scale)
        // Save the changes.
        party.set(slot - 1, pokemon)
        context.source.method_45068(class_2561.method_43470("Set ${targetPlayer.method_5477().string}'s ${pokemon.species.name} size to ${scale}x."))
        targetPlayer.method_43496(class_2561.method_43470("An admin has set your ${pokemon.species.name}'s size to ${scale}x.").method_27692(class_124.field_1075))
        return 1
    }
}
