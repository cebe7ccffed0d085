// Replacement for the B4A core's ActivityWrapper: the activity's root panel, its layouts and Finish.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void Finish() {
        ba.activity.finish();
    }

    /**
     * Creates the views of res/layout/NAME, binds each to the module's field _id, raises its events
     * under its event name and places the views with designerscripts.LS_NAME.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        Context c = ba.context;
        // The event names of the views in the layout's order (an attribute eventName, else the view's name).
        final ArrayDeque<String> eventNames = new ArrayDeque<>();
        LayoutInflater inflater = LayoutInflater.from(c).cloneInContext(c);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                String eventName = attrs.getAttributeValue(null, "eventName");
                eventNames.add(eventName == null ? "" : eventName);
                return null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        int childrenBefore = getObject().getChildCount();
        // Reads an Android XML layout from the app's resources, whereas B4A's LoadLayout reads a
        // designer .bal file from the assets.
        inflater.inflate(c.getResources().getIdentifier(layoutFile, "layout", c.getPackageName()), getObject(), true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = childrenBefore; i < getObject().getChildCount(); i++)
            addViews(ba, getObject().getChildAt(i), eventNames, views);
        // Only the LS_general script runs here, whereas B4A also runs the script of the matching
        // layout variant.
        String scripts = ba.activity.getClass().getPackage().getName() + ".designerscripts.LS_" + layoutFile;
        Class.forName(scripts).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, getObject().getWidth(), getObject().getHeight(), BALayout.getDeviceScale());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addViews(BA ba, View v, ArrayDeque<String> eventNames, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        String name = v.getResources().getResourceEntryName(v.getId());
        ViewWrapper vw = new ViewWrapper();
        vw.setObject(v);
        views.put(name, new ViewWrapperAndAnchor(vw));
        try {
            Field f = ba.activity.getClass().getField("_" + name);
            Object wrapper = f.get(ba.activity);
            if (wrapper == null)
                wrapper = f.getType().getDeclaredConstructor().newInstance();
            ((AbsObjectWrapper) wrapper).setObject(v);
            f.set(ba.activity, wrapper);
        } catch (NoSuchFieldException e) {
            // A view that the code does not name keeps no field.
        }
        String eventName = eventNames.remove();
        addEvents(ba, v, eventName.isEmpty() ? name : eventName);
        if (v instanceof BALayout)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                addViews(ba, ((ViewGroup) v).getChildAt(i), eventNames, views);
    }

    /**
     * Only click, touch, checked-change and value-changed events are wired here, whereas B4A views
     * also raise others such as LongClick.
     */
    private static void addEvents(final BA ba, final View v, String eventName) {
        final String e = eventName.toLowerCase(BA.cul);
        if (ba.subExists(e + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(v, e + "_click"));
        if (ba.subExists(e + "_touch"))
            v.setOnTouchListener((x, m) -> {
                ba.raiseEvent(v, e + "_touch", m.getAction(), m.getX(), m.getY());
                return true;
            });
        if (v instanceof CompoundButton && ba.subExists(e + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener((x, checked) -> ba.raiseEvent(v, e + "_checkedchange", checked));
        if (v instanceof SeekBar && ba.subExists(e + "_valuechanged"))
            ((SeekBar) v).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar s, int value, boolean fromUser) {
                    ba.raiseEvent(v, e + "_valuechanged", value, fromUser);
                }

                @Override
                public void onStartTrackingTouch(SeekBar s) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar s) {
                }
            });
    }
}
