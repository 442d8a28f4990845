/*
 * Three outcomes of starting a bond: started, failed or already bonded.
 */
package com.solsalin.sensowash.bluetooth.manager.command

enum class CreateBondCommandExecutionResult {
    STARTED,
    FAILED,
    ALREADY_BONDED
}
