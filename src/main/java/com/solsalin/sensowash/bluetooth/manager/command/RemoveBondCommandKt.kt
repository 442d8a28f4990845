package com.solsalin.sensowash.bluetooth.manager.command
