/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from this app's calls.
 * The result of a command (e.g. MiPushClient.COMMAND_REGISTER) with its arguments (for register:
 * the regId first), read through getCommand()/getCommandArguments(), as the app calls them.
 */
package com.xiaomi.mipush.sdk

import java.io.Serializable

class MiPushCommandMessage(private val command: String, commandArguments: List<String>) : Serializable {

    private val commandArguments = ArrayList(commandArguments)

    fun getCommand(): String = command

    fun getCommandArguments(): List<String> = commandArguments

    override fun toString(): String = "MiPushCommandMessage{command=$command, arguments=$commandArguments}"
}
