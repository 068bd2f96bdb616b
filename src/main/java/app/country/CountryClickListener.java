/*
 * Forwards a click to the onCountryTapped callback, passing the country fixed at construction. The
 * clicked view is ignored and the callback's return value is discarded.
 */
package app.country;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.exercise4.Country;

public final class CountryClickListener implements View.OnClickListener {

    public final Function1<Country, ?> onCountryTapped;
    public final Country country;

    public CountryClickListener(Function1<Country, ?> onCountryTapped, Country country) {
        this.onCountryTapped = onCountryTapped;
        this.country = country;
    }

    @Override
    public final void onClick(View it) {
        onCountryTapped.invoke(country);
    }

}
