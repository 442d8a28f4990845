package com.solsalin.sensowash.bluetooth.toilet.utility.serial
