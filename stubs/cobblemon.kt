// Stand-in for the creature mod's party API: each player's party of six slots, kept per player.
package com.cobblemon.mod.common.util

import net.minecraft.class_3222

class Species(val name: String)

class Pokemon(val species: Species) {
    var scale = 1f
    fun setScaleModifier(scale: Float) { this.scale = scale }
}

private val parties = HashMap<class_3222, MutableList<Pokemon?>>()

fun class_3222.party() = parties.getOrPut(this) { MutableList(6) { null } }
