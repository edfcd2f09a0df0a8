// Stand-in for the B4A runtime (not available here): what every class module (db, escposprinter, ...) is.
package anywheresoftware.b4a;

public interface B4AClass {
    /** The BA of this instance: its subs are raised on it; null until _initialize ran. */
    BA getBA();

    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;

        @Override
        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
