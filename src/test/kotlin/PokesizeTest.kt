/*
 * Runs the pokesize command through a fresh Server per test, which loads the mod and seeds the
 * parties, then checks return codes, messages and scales; slot numbers count from 1.
 */
package com.lanmetix.pokesize

import com.cobblemon.mod.common.util.party
import com.mojang.brigadier.CommandSyntaxException
import net.minecraft.Server
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PokesizeTest {
    private val server = Server()
    private val ash = server.players[0]

    private fun run(name: String, vararg lines: String) = lines.map { server.dispatcher.execute("pokesize $it", server.source(name)) }

    @Test
    fun start() = assertEquals(setOf("pokesize"), server.dispatcher.root.children.keys)

    @Test
    fun `player resize`() {
        // A return of 1 marks a resize; the two 0s are for an unknown size word and for slot 3,
        // which is empty.
        assertEquals(listOf(1, 0, 0), run("Ash", "1 GIANT", "1 huge", "3 tiny"))
        assertEquals("[green] Your Pikachu's size has been set to GIANT (2.5x). 2.5", "${ash.received[0]} ${ash.party()[0]?.scale}")
    }

    @Test
    fun suggestions() = assertEquals(listOf("tiny", "small", "normal", "large", "giant"), server.dispatcher.suggest("pokesize 1 ", server.source("Ash")))

    @Test
    fun `admin resize`() {
        assertEquals(listOf(1, 0), run("Oak", "Ash 2 3.5", "Ash 3 2"))
        // ash.received must hold only the Eevee notice, so the failed slot-3 attempt sends Ash
        // nothing.
        assertEquals("[[aqua] An admin has set your Eevee's size to 3.5x.] Set Ash's Eevee size to 3.5x. 3.5",
            "${ash.received} ${server.players[1].received[0]} ${ash.party()[1]?.scale}")
    }

    @Test
    fun `range, permission and unknown player refusals`() {
        // Each case must throw: slot 7, scale 20, the admin form run by level-0 Ash, and an
        // unknown target.
        for ((name, line) in listOf("Ash" to "7 tiny", "Oak" to "Ash 1 20", "Ash" to "Ash 1 2", "Oak" to "Misty 1 2"))
            assertThrows<CommandSyntaxException>(line) { run(name, line) }
    }
}
