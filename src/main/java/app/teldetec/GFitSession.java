/*
 * Holds static state shared across the Fit code: the context and credential store that
 * RegisterEpochListener stores, and the data types already registered for epoch updates.
 */
package app.teldetec;

import android.annotation.SuppressLint;
import android.content.Context;

import app.credentials.CredentialStore;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;

@SuppressLint("StaticFieldLeak")
public final class GFitSession {
    public static Context context;
    public static final GFitSession INSTANCE = new GFitSession();
    public static CredentialStore keychainAssistant;
    public static ArrayList<DataType> registeredTypes = new ArrayList<>();
}
