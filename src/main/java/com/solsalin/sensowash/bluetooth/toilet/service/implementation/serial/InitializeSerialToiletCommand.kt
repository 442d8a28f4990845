/*
 * A Command subclass with no body of its own, passing its CommandQueueHandler to the Command
 * constructor.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.serial

import com.solsalin.sensowash.bluetooth.manager.command.Command
import com.solsalin.sensowash.bluetooth.manager.command.CommandQueueHandler

class InitializeSerialToiletCommand(
    handler: CommandQueueHandler
) : Command(handler)
