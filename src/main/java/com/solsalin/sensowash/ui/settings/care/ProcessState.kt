/*
 * Two-value flag for whether a process is started or stopped.
 */
package com.solsalin.sensowash.ui.settings.care

enum class ProcessState {
    STARTED, STOPPED
}
