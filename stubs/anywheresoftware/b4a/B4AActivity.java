// Replacement for the B4A core's B4AActivity: what every generated activity offers.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
