package com.solsalin.sensowash.bluetooth.toilet.implementation
