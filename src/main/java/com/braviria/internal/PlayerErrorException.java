/*
 * SDK error 10018; for example, what 1 and extra 2 yield a message ending "what: 1, extra: 2".
 */
package com.braviria.internal;

public final class PlayerErrorException extends SdkException {
    public PlayerErrorException(int playerWhat, int playerExtra) {
        super(10018, "Player threw exception: what: " + playerWhat + ", extra: " + playerExtra, null);
    }
}
