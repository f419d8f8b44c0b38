/*
 * Turns an object into Base64 text using Java serialization, and turns such text back into an
 * ArrayList. objectToSerializableString writes the object with an ObjectOutputStream and encodes
 * the bytes with Base64.DEFAULT; it returns null for null input or a write failure. stringToList
 * decodes with the same flag and reads one object, which must be an ArrayList. Read failures give
 * a new empty ArrayList, so callers reading back a list do not get null from a bad string.
 */
package com.gardevik.constructioncalculators.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SerializationUtil {
    public  static  String  objectToSerializableString(Object obj){
        String str_list=null;
        if (obj!=null){
            ByteArrayOutputStream byte_output = null;
            ObjectOutputStream obj_output=null;
            try {
                byte_output = new ByteArrayOutputStream();
                obj_output = new ObjectOutputStream(byte_output);
                obj_output.writeObject(obj);
                byte[] data = byte_output.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, and decoding with the same
                // flag accepts them.
                str_list = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    obj_output.flush();
                    if (byte_output != null) {
                        byte_output.close();
                    }
                    if (obj_output != null) {
                        obj_output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str_list;
    }

    public  static  Object  stringToList(String str_list){

        byte[] bytes=null;
        try {
            // The Base64 text is plain ASCII, so UTF-8 encoding leaves its bytes unchanged.
            bytes=str_list.getBytes("utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ObjectInputStream ois = null;
        Object obj=null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(bytes, Base64.DEFAULT)));
            // The stored object must be an ArrayList, because any other type fails this cast.
            obj = (ArrayList) ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            return new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while closing replaces even a list that was read successfully with
                    // an empty one.
                    obj = new ArrayList<>();
                }
            }
        }
        return obj;
    }

}
