/*
 * Gives each bleRequestOperation constant a case number: rd 1, rdBlocking 2, wr 3, wrBlocking 4,
 * nsBlocking 5. A switch can then branch on that number. Each assignment sits in its own try
 * block, so a constant missing at run time leaves only its own entry unset while the rest are
 * still filled.
 */
package com.quasavex.picovrlib.hummingbird;

// Ordinal lookup table used by switches over bleRequestOperation.
final class RequestOperationSwitchMap {
    /**
     * The array is sized by the enum's constant count, so every ordinal is a valid index. Entries
     * that are never assigned stay 0, which matches none of the cases 1 to 5.
     */
    static final int[] $SwitchMap$com$quasavex$picovrlib$hummingbird$HummingBirdControllerService$bleRequestOperation = new int[HummingBirdControllerService.bleRequestOperation.values().length];

    static {
        try {
            $SwitchMap$com$quasavex$picovrlib$hummingbird$HummingBirdControllerService$bleRequestOperation[HummingBirdControllerService.bleRequestOperation.rd.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$quasavex$picovrlib$hummingbird$HummingBirdControllerService$bleRequestOperation[HummingBirdControllerService.bleRequestOperation.rdBlocking.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$quasavex$picovrlib$hummingbird$HummingBirdControllerService$bleRequestOperation[HummingBirdControllerService.bleRequestOperation.wr.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$quasavex$picovrlib$hummingbird$HummingBirdControllerService$bleRequestOperation[HummingBirdControllerService.bleRequestOperation.wrBlocking.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$quasavex$picovrlib$hummingbird$HummingBirdControllerService$bleRequestOperation[HummingBirdControllerService.bleRequestOperation.nsBlocking.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
