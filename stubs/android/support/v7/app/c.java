/*
 * Each call wraps the framework object in a new holder, so calls chain as f().a().a(id,
 * fragment).b().
 */
package android.support.v7.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * Stand-in for the shrunken compat activity: the framework's Activity, with f() handing on to the
 * framework's FragmentManager.
 */
public class c extends Activity {

    public Fragments f() {
        return new Fragments(getFragmentManager());
    }

    /** The fragment manager: a() begins a transaction. */
    public static final class Fragments {
        private final FragmentManager manager;

        Fragments(FragmentManager manager) {
            this.manager = manager;
        }

        public Transaction a() {
            return new Transaction(manager.beginTransaction());
        }
    }

    /** A fragment transaction: a(containerViewId, fragment) adds, b() commits. */
    public static final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction a(int containerViewId, Fragment fragment) {
            transaction.add(containerViewId, fragment);
            return this;
        }

        public int b() {
            return transaction.commit();
        }
    }
}
