package com.solsalin.sensowash.bluetooth.connection
