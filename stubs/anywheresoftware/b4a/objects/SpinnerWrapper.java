// Replacement for the B4A core's SpinnerWrapper: a drop-down list of texts.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;

    /**
     * No ItemClick event is raised here, unlike B4A's Spinner.
     */
    public void Initialize(BA ba, String eventName) {
        setObject(new Spinner(ba.context, Spinner.MODE_DIALOG));
        adapter = new ArrayAdapter<>(ba.context, android.R.layout.simple_spinner_item);
        getObject().setAdapter(adapter);
    }

    public void Clear() {
        adapter.clear();
    }

    public void Add(String item) {
        adapter.add(item);
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }
}
