package com.braviria.internal

import java.net.URL

/**
 * A URL to ping when the ad is not shown; "[LOSS_REASON]" in it becomes the reason's code. A
 * skipped one takes whatever status its server answers; maxAttempts is how many attempts it gets.
 */
internal class LossNotification(val url: URL, val isSkipped: Boolean, val maxAttempts: Int)
