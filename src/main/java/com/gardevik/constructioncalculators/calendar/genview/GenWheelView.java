/*
 * Builds one wheel item View from a data collection that arrives as an untyped Object. setup picks
 * the element at position viewId according to the collection's runtime type and hands it to the
 * subclass's genBody, which creates or reuses the View. Arrays, ArrayList, Vector, LinkedList and
 * the Sparse* containers are indexed by position. A LinkedHashMap of lists is read as grouped
 * sections, and a Cursor is moved to the row and passed whole. Any other type returns convertView
 * untouched.
 */
package com.gardevik.constructioncalculators.calendar.genview;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public abstract class GenWheelView implements IGenWheelView {

    @Override
    public View setup(Context ctx, int viewId, View convertView, ViewGroup parent, Object mObjItems) {
        // The instanceof checks run in order and the first match wins, so each branch must name a
        // distinct container type.
        if (mObjItems instanceof Object[]) {
            Object[] objs = (Object[]) mObjItems;
            convertView = genBody(ctx, convertView, objs[viewId], viewId);
        } else if (mObjItems instanceof ArrayList) {
            ArrayList<?> objs = (ArrayList<?>) mObjItems;
            convertView = genBody(ctx, convertView, objs.get(viewId), viewId);
        } else if (mObjItems instanceof LinkedHashMap) {
            //需要优化
            LinkedHashMap<?, ?> objs = (LinkedHashMap<?, ?>) mObjItems;
            // Each map entry whose value is a List takes size + 1 positions: one header slot, then
            // its items. Entries with non-List values take no positions. For {A:[a,b], B:[c]},
            // viewId 0 and 3 are headers, 1→a, 2→b and 4→c.
            Set<?> objectSet = objs.entrySet();
            int index = viewId;
            Iterator<?> iter = objectSet.iterator();
            Map.Entry<?, ?> obj;
            while (iter.hasNext()) {
                obj = (Map.Entry<?, ?>) iter.next();
                if (obj.getValue() instanceof List) {
                    if (index == 0) {
                        // Header positions get no genBody call; the caller's convertView comes
                        // back unchanged.
                        return convertView;
                    }
                    if (index <= ((List<?>) obj.getValue()).size()) {
                        // The list is read at index - 1 to skip the header slot, but genBody still
                        // receives the original viewId.
                        convertView = genBody(ctx, convertView, ((List<?>) obj.getValue()).get(index - 1), viewId);
                        return convertView;
                    } else {
                        // Skips this section. With viewId 3 and A of size 2, index becomes 3 - 2 -
                        // 1 = 0, which is B's header.
                        index = index - ((List<?>) obj.getValue()).size() - 1;
                    }
                }
            }
            // A position past the last section yields null instead of a View.
            return null;
        } else if (mObjItems instanceof Cursor) {
            Cursor cursor = (Cursor) mObjItems;
            // genBody gets the Cursor itself, not a row object, so it must read the row the cursor
            // was just moved to.
            cursor.moveToPosition(viewId);
            convertView = genBody(ctx, convertView, mObjItems, viewId);
        } else if (mObjItems instanceof SparseArray) {
            SparseArray<?> sa = (SparseArray<?>) mObjItems;
            // valueAt is positional, so viewId counts entries in key order, not keys.
            Object obj = sa.valueAt(viewId);
            convertView = genBody(ctx, convertView, obj, viewId);
        } else if (mObjItems instanceof SparseBooleanArray) {
            SparseBooleanArray sba = (SparseBooleanArray) mObjItems;
            // keyAt turns the position into a key before the lookup, and the boolean is boxed for
            // genBody.
            Boolean obj = sba.get(sba.keyAt(viewId));
            convertView = genBody(ctx, convertView, obj, viewId);
        } else if (mObjItems instanceof SparseIntArray) {
            SparseIntArray sia = (SparseIntArray) mObjItems;
            // The int is autoboxed to Integer when passed as Object.
            int obj = sia.valueAt(viewId);
            convertView = genBody(ctx, convertView, obj, viewId);
        } else if (mObjItems instanceof Vector) {
            Vector<?> v = (Vector<?>) mObjItems;
            convertView = genBody(ctx, convertView, v.get(viewId), viewId);
        } else if (mObjItems instanceof LinkedList) {
            LinkedList<?> ll = (LinkedList<?>) mObjItems;
            convertView = genBody(ctx, convertView, ll.get(viewId), viewId);
        }
        // For unsupported collection types no genBody call happens and convertView is returned as
        // given.
        return convertView;
    }

    /**
     * Subclasses inflate or refill convertView for one element. viewId is the overall wheel
     * position, not an index within a map section.
     */
    protected abstract View genBody(Context ctx, View convertView, Object object, int viewId);

}
