package com.braviria

/** Marks the API that only the SDK's own adapters use. */
annotation class InternalAPI
