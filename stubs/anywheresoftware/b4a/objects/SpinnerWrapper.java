// Stand-in for the B4A runtime (not available here): a drop-down list of strings raising
// <event>_ItemClick(position, value) when the user picks an item.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    /** The selection the spinner holds by the code's doing; a different one reported by Android is the user's. */
    private int expected = -1;

    @Override
    protected Spinner newView(Context context) {
        Spinner sp = new Spinner(context, Spinner.MODE_DROPDOWN);
        ArrayAdapter<String> a = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(a);
        return sp;
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(eventName + "_itemclick"))
            getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == expected)
                        return;
                    expected = position;
                    ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter().getItem(position));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
    }

    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        return (ArrayAdapter<String>) getObject().getAdapter();
    }

    /** Android moves the selection to the first item, or keeps it within the list, when the items change. */
    private void changed() {
        adapter().notifyDataSetChanged();
        int n = adapter().getCount(), p = getObject().getSelectedItemPosition();
        expected = n == 0 ? -1 : Math.min(Math.max(p, 0), n - 1);
    }

    public void Add(String item) {
        adapter().add(item);
        changed();
    }

    public void AddAll(List items) {
        for (Object o : items.getObject())
            adapter().add(String.valueOf(o));
        changed();
    }

    public void Clear() {
        adapter().clear();
        changed();
    }

    public String GetItem(int index) {
        return adapter().getItem(index);
    }

    public int getSize() {
        return adapter().getCount();
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        expected = index;
        getObject().setSelection(index);
    }

    public String getSelectedItem() {
        int p = getSelectedIndex();
        return p < 0 ? "" : GetItem(p);
    }
}
