// Stand-in for the game server's classes under their intermediary names, and for the host that loads the mod.
package net.minecraft

import com.cobblemon.mod.common.util.*
import com.mojang.brigadier.*
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback

interface class_2172 { fun method_9259(level: Int): Boolean }

class class_2168(private val player: class_3222?, private val level: Int, val players: List<class_3222>) : class_2172 {
    override fun method_9259(level: Int) = this.level >= level
    fun method_9207() = player ?: throw CommandSyntaxException("Only a player can run this")
    fun method_9213(text: class_2561) = method_45068(text.method_27692(class_124.field_1061))
    fun method_45068(text: class_2561) = method_9207().method_43496(text)
}

object class_2170 {
    fun method_9247(name: String) = literal<class_2168>(name)
    fun <T> method_9244(name: String, type: ArgumentType<T>) = ArgumentBuilder<class_2168>(name, type)
    class class_5364
}

object class_2186 {
    fun method_9305() = ArgumentType { it }
    /**
     * This stub matches only an exact name in the source's player list, so selectors are not read,
     * unlike the game's player argument.
     */
    fun method_9315(context: CommandContext<class_2168>, name: String) =
        context.source.players.find { it.name == context.arguments[name] } ?: throw CommandSyntaxException("No player was found")
}

class class_2561(val string: String, val color: class_124? = null) {
    fun method_27692(color: class_124) = class_2561(string, color)
    /**
     * The game's text class prints differently; the test strings rely on this stub's
     * bracketed-colour form.
     */
    override fun toString() = if (color == null) string else "[$color] $string"
    companion object { fun method_43470(string: String) = class_2561(string) }
}

enum class class_124(private val colour: String) {
    field_1061("red"), field_1060("green"), field_1075("aqua");
    override fun toString() = colour
}

class class_3222(val name: String, val level: Int) {
    val received = mutableListOf<class_2561>()
    fun method_5477() = class_2561(name)
    fun method_43496(text: class_2561) { received += text }
}

class class_7157

class Server {
    val players = listOf(class_3222("Ash", 0), class_3222("Oak", 2))
    val dispatcher = CommandDispatcher<class_2168>()

    // The loader starts the mod once per process.
    companion object { init {
        val main = Regex(""""main"[^]]*"value": "(.+?)"""").find(Server::class.java.getResource("/fabric.mod.json")!!.readText())!!.groupValues[1]
        (Class.forName(main).getField("INSTANCE").get(null) as ModInitializer).onInitialize()
    } }

    init {
        CommandRegistrationCallback.EVENT.forEach { it.register(dispatcher, class_7157(), class_2170.class_5364()) }
        players[0].party()[0] = Pokemon(Species("Pikachu"))
        players[0].party()[1] = Pokemon(Species("Eevee"))
        players[1].party()[0] = Pokemon(Species("Bulbasaur"))
    }

    fun source(name: String) = players.first { it.name == name }.let { class_2168(it, it.level, players) }
}

// A line is a player's name and a command, or `?` and a partial command.
fun main() {
    val server = Server()
    for (line in generateSequence(::readlnOrNull)) {
        val (name, typed) = line.split(' ', limit = 2)
        val command = typed.trimStart('?', '/')
        println(try {
            if (typed.startsWith('?')) server.dispatcher.suggest(command, server.source(name))
            else "result " + server.dispatcher.execute(command, server.source(name))
        } catch (e: CommandSyntaxException) { "refused: ${e.message}" })
        for (player in server.players) println("${player.name} received ${player.received} and has scales ${player.party().map { it?.scale }}").also { player.received.clear() }
    }
}
