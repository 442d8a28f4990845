/*
 * Declares a command type that only passes its queue handler to the Command base.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble

import com.solsalin.sensowash.bluetooth.manager.command.Command
import com.solsalin.sensowash.bluetooth.manager.command.CommandQueueHandler

class InitializeBleToiletCommand(handler: CommandQueueHandler) : Command(handler)
