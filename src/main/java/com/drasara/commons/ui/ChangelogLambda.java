/*
 * Stateless callback whose kind picks ChangelogKt.emptyAction for 0 and emptyHostAction for any
 * other value.
 */
package com.drasara.commons.ui;

import kotlin.jvm.functions.Function0;

public final class ChangelogLambda implements Function0 {
    public final int kind;

    public ChangelogLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ChangelogKt.emptyAction();
        }
        return ChangelogKt.emptyHostAction();
    }
}
