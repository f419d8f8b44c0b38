package com.gardevik.constructioncalculators.formula_tablequery;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardevik.constructioncalculators.location.CalcApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the table-query database: the data tables of 数据查询 (SECTIONTABLE, SUBTYPES,
 * HEADERNAMES and the tables they name) and the welding sections (WELDCALCINFO). The database lives
 * in the app's own database directory. On first open it is created by running the bundled script
 * assets/tablequery.sql, which drops and creates every table it fills, so raising DATABASE_VERSION
 * runs it again.
 */
public class TableQueryDbHelper
{

    public static final String DATABASE_NAME = "tablequery.db";

    public static final int DATABASE_VERSION = 1;

    public static final String SCRIPT_ASSET = "tablequery.sql";

    private Context mContext;

    private SQLiteOpenHelper mOpenHelper;

    /**
     * Returns an open handle. TableQueryDbManager calls this again after closeDb, and a closed handle
     * is then replaced by a newly opened one. The database belongs to the application, so the
     * helper works over CalcApplication's context (the caller's context only when there is none),
     * and starts over when that application changes.
     */
    public synchronized SQLiteDatabase openDatabase(Context context)
    {
        Context appContext = CalcApplication.getContext();
        if (appContext == null)
        {
            appContext = context.getApplicationContext();
        }
        if (mOpenHelper == null || mContext != appContext)
        {
            mContext = appContext;
            mOpenHelper = new ScriptOpenHelper(appContext);
        }
        return mOpenHelper.getReadableDatabase();
    }

    private static class ScriptOpenHelper extends SQLiteOpenHelper
    {
        private final Context mContext;

        ScriptOpenHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        /**
         * Runs inside the transaction SQLiteOpenHelper opens for it, so a failed script leaves no
         * database version behind and the next open tries again.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            for (String statement : splitStatements(readScript(mContext)))
            {
                db.execSQL(statement);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            onCreate(db);
        }
    }

    private static String readScript(Context context)
    {
        InputStream in = null;
        try
        {
            in = context.getAssets().open(SCRIPT_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e)
        {
            throw new IllegalStateException("cannot read assets/" + SCRIPT_ASSET, e);
        } finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException ignored)
                {
                }
            }
        }
    }

    /**
     * execSQL runs one statement, so the script is cut at each ';' outside a quoted string. Lines
     * starting with "--" are comments.
     */
    static List<String> splitStatements(String script)
    {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inQuote = false;
        for (String line : script.split("\n"))
        {
            if (!inQuote && line.trim().startsWith("--"))
            {
                continue;
            }
            for (char c : line.toCharArray())
            {
                if (c == '\'')
                {
                    inQuote = !inQuote;
                }
                if (c == ';' && !inQuote)
                {
                    addStatement(statements, current);
                } else
                {
                    current.append(c);
                }
            }
            current.append('\n');
        }
        addStatement(statements, current);
        return statements;
    }

    private static void addStatement(List<String> statements, StringBuilder current)
    {
        String statement = current.toString().trim();
        if (statement.length() > 0)
        {
            statements.add(statement);
        }
        current.setLength(0);
    }

}
