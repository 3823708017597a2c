/*
 * Task holding a kind set at construction. run and the private lifecycle hooks have empty
 * effective bodies.
 */
package app.ui;

import app.race.notify.Task;

public final class SimpleTask implements Task {
    public final int kind;

    private void onDestroy() {
    }

    private void onPause() {
    }

    private void onResume() {
    }

    public SimpleTask(int kind) {
        this.kind = kind;
    }

    // Reads the kind and otherwise does nothing.
    @Override
    public final void run() {
        int kind = this.kind;
    }
}
