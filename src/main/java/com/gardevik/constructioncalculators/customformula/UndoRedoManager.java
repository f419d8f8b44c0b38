/*
 * Keeps undo and redo histories of text insertions and deletions and hands each replayed record to
 * a listener. addRecord pushes onto the undo list and clears the redo list. Undo and Redo move the
 * latest record between the lists, flip its type so the listener receives the inverse edit, and
 * report UNDO or REDO.
 */
package com.gardevik.constructioncalculators.customformula;

import android.text.SpannableStringBuilder;
import android.util.Log;

import java.util.LinkedList;

public class UndoRedoManager {

    public static final int REDO=1;
    public static final int UNDO=2;


    public static final int RECORD_ADD=1;
    public static final int RECORD_DEL=2;

    public interface IUndoRedo{
        void onUndoRedo(RecordItem rItem,int type);
    }

    public static class RecordItem{
        int startIndex;
        int type;
        SpannableStringBuilder record;
    }

    IUndoRedo listener;
    LinkedList<RecordItem> undoList=new LinkedList<>();
    LinkedList<RecordItem> redoList=new LinkedList<>();
    int currentIndex=0;

    public void setUndoRedoListener(IUndoRedo listener)
    {
        this.listener=listener;
    }

    public void addRecord(RecordItem record)
    {
        // A new edit discards any redo history.
        if(!redoList.isEmpty())
            redoList.clear();
        undoList.add(record);
        Log(record,"addRecord");

    }

    public void Undo()
    {
        if(undoList.isEmpty())
        {
            // An empty history still calls the listener, with a null record.
            if(listener!=null)
                listener.onUndoRedo(null,UNDO);
            return;
        }

        final RecordItem item=undoList.getLast();
        Log(item,"Undo");
        undoList.remove(item);
        if(listener!=null) {
            // The flip happens in place, so a record redone after an undo returns to its original
            // type.
            item.type=(item.type==RECORD_ADD)?RECORD_DEL:RECORD_ADD;
            listener.onUndoRedo(item, UNDO);
        }
        // push adds at the head, and Redo takes from the head, so redoList is last-in first-out.
        redoList.push(item);
    }

    public void Redo()
    {
        if(redoList.isEmpty())
        {
            if(listener!=null)
                listener.onUndoRedo(null,REDO);
            return;
        }

        final RecordItem item=redoList.getFirst();
        Log(item,"Redo");
        redoList.remove(item);
        if(listener!=null) {

            item.type=(item.type==RECORD_ADD)?RECORD_DEL:RECORD_ADD;
            listener.onUndoRedo(item, REDO);
        }
        undoList.add(item);
    }

    public void Log(RecordItem item,String form)
    {
        Log.e("UndoRedoManager",String.format(form+"-type:%s_index:%d_record:%s",item.type==RECORD_ADD?"add":"del",item.startIndex,item.record));

    }
}
