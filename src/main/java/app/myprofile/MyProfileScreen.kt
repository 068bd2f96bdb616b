/*
 * Renders the editable profile screen: a top bar with back and save actions and, once a profile
 * has loaded, a scrollable form for email, phone, address lines, postcode, city and country. Every
 * field value and validation state lives in the view model; the composable reads them through
 * .value and writes user edits straight back. Loading, profile, selected country and save-enabled
 * flags arrive as LiveData observed as Compose state. Editing the email or tapping the country
 * field resets that field's state to Valid, and the save action checks both states before it hands
 * the edited profile to ProfileValidationAction. A string-trimming extension closes the file.
 */
package app.myprofile

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileCountryState
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileEmailState
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.launch
import app.profile.MyProfileViewModel
import java.util.Locale

/**
 * Holds no form state of its own, so the view model must outlive recompositions for edits to
 * survive; every callback writes into the view model's holders and the next recomposition reads
 * them back.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MyProfileContent(
    myProfileViewModel: MyProfileViewModel,
) {
    // One colour set is shared by every text field, with a transparent background so the fields
    // sit directly on the screen; only the label, indicator and cursor take the accent colour when
    // focused.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = colorResource(R.color.blackTextHigh),
        unfocusedLabelColor = colorResource(R.color.blackTextMedium),
        backgroundColor = Color.Transparent,
        focusedLabelColor = colorResource(R.color.colorAccentBlue),
        focusedIndicatorColor = colorResource(R.color.colorAccentBlue),
        cursorColor = colorResource(R.color.colorAccentBlue),
    )
    // The cast requires the screen to be hosted directly in an Activity, since the back button
    // calls onBackPressed on it; any other context type throws ClassCastException here.
    val context = LocalContext.current as Activity
    // Tied to this composable's lifetime and used only to run the scroll-to-top animation.
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    // observeAsState yields null until the LiveData first emits, so isLoading and profile are null
    // on the first frames and both checks below treat null as false or absent.
    val isLoading by myProfileViewModel.loading.observeAsState()
    val profile by myProfileViewModel.profile.observeAsState()
    // These holders are read and written through .value, and the form and the save action use the
    // same instances, so what the user types is exactly what the save step checks.
    val email = myProfileViewModel.email
    val emailState = myProfileViewModel.emailState
    val phone = myProfileViewModel.phone
    val addressLine1 = myProfileViewModel.addressLine1
    val postcode = myProfileViewModel.postcode
    val city = myProfileViewModel.city
    val addressLine2 = myProfileViewModel.addressLine2
    val country = myProfileViewModel.country
    // Despite being held under isCountryEditable, this is the view model's countryMissing flag; it
    // gates the picker click, the dropdown icon and the country hint.
    val isCountryEditable = myProfileViewModel.countryMissing
    val savedCountry by myProfileViewModel.selectedCountry.observeAsState()
    val countryState = myProfileViewModel.countryState

    // Copies the loaded country into the editable state
    savedCountry?.let { country.value = it }

    // A null value before the first emission compares unequal to true below, so the save button
    // starts disabled.
    val isSaveEnabled by myProfileViewModel.isSaveEnabled.observeAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("My profile") },
                navigationIcon = {
                    IconButton(onClick = { context.onBackPressed() }) {
                        // Back navigation goes through the Activity, so this screen has no back
                        // handling of its own.
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(
                        onClick = {
                            keyboardController?.hide()
                            if (emailState.value == MyProfileEmailState.Valid &&
                                countryState.value == MyProfileCountryState.Valid
                            ) {
                                // Saving only goes ahead when both the email and country states
                                // are Valid.
                                // Validates email and country again and sends the edited profile.
                                myProfileViewModel.editedProfile()?.let {
                                    // Built from the shared holders and the edited profile, then
                                    // invoked at once; when editedProfile returns null nothing is
                                    // sent and the click does nothing further.
                                    ProfileValidationAction(
                                        keyboardController, email, country, emailState, coroutineScope,
                                        countryState, myProfileViewModel, it, scrollState,
                                    )()
                                }
                            } else {
                                // The keyboard is already hidden in both branches; when either
                                // state is not Valid the form scrolls back to offset 0 so the user
                                // lands at the top, where the email field and its hint are.
                                coroutineScope.launch { scrollState.animateScrollTo(0) }
                            }
                        },
                        enabled = isSaveEnabled == true,
                    ) {
                        // The button's enabled flag comes only from isSaveEnabled, not from the
                        // two validation states, which are checked at click time instead.
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                },
                backgroundColor = colorResource(R.color.white),
            )
        },
    ) {
        // The scroll state passed here is the same one the save action animates and hands to
        // ProfileValidationAction.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(16.dp),
        ) {
            // Until a profile arrives the column stays empty, so the form never shows with blank
            // defaults.
            if (profile != null) {
                Text(
                    text = profile?.let {
                        // profile is a delegated property, so Kotlin cannot smart-cast it even
                        // inside the null check above; the let with an empty-string fallback
                        // covers that.
                        stringResource(R.string.more_user_display_name, it.firstName, it.lastName)
                    } ?: "",
                    fontFamily = FontFamily.SansSerif,
                    style = MaterialTheme.typography.h6,
                )
                Row(
                    modifier = Modifier.padding(bottom = 36.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Uppercasing with Locale.ROOT keeps the caps label the same on every device
                    // locale; for example, a Turkish locale would otherwise turn "i" into a dotted
                    // capital İ.
                    Text(
                        text = stringResource(R.string.my_profile_caspar_id).uppercase(Locale.ROOT),
                        color = colorResource(R.color.blackTextMedium),
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 2.sp,
                        style = MaterialTheme.typography.overline,
                    )
                    // An empty string stands in when profile is null, although the enclosing check
                    // means it is non-null at this point.
                    Text(
                        text = profile?.casparId ?: "",
                        modifier = Modifier.padding(start = 4.dp),
                        fontFamily = FontFamily.SansSerif,
                        style = MaterialTheme.typography.body1,
                    )
                }
                // Each keystroke resets emailState to Valid, so an error shown after a failed save
                // disappears as soon as the user edits, until the next save checks again.
                TextField(
                    value = email.value,
                    onValueChange = {
                        email.value = it
                        emailState.value = MyProfileEmailState.Valid
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.subtitle1,
                    label = { Text("Email") },
                    trailingIcon = {
                        if (emailState.value != MyProfileEmailState.Valid) {
                            Icon(
                                Icons.Default.Warning,
                                contentDescription = null,
                                tint = colorResource(R.color.errorColor),
                            )
                        }
                    },
                    isError = emailState.value != MyProfileEmailState.Valid,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    colors = colors,
                )
                // The hint text comes from the current state's hintStringID; it is grey when Valid
                // and red otherwise, so one caption serves both as helper text and as error
                // message.
                Text(
                    text = stringResource(emailState.value.hintStringID),
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    color = colorResource(
                        when (emailState.value) {
                            MyProfileEmailState.Valid -> R.color.blackTextMedium
                            else -> R.color.errorColor
                        }
                    ),
                    style = MaterialTheme.typography.caption,
                )
                // The large bottom padding of 72 dp sets the contact fields apart from the address
                // group below.
                TextField(
                    value = phone.value,
                    onValueChange = { phone.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 72.dp),
                    textStyle = MaterialTheme.typography.subtitle1,
                    label = { Text("Phone") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                    colors = colors,
                )
                TextField(
                    value = addressLine1.value,
                    onValueChange = { addressLine1.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    textStyle = MaterialTheme.typography.subtitle1,
                    label = { Text("Address") },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    colors = colors,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                ) {
                    // Postcode and city each take weight 1f, so they split the row evenly, and
                    // their 12 dp inner paddings leave a 24 dp gap between them.
                    TextField(
                        value = postcode.value,
                        onValueChange = { postcode.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(end = 12.dp),
                        textStyle = MaterialTheme.typography.subtitle1,
                        label = { Text("Postcode") },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        colors = colors,
                    )
                    TextField(
                        value = city.value,
                        onValueChange = { city.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(start = 12.dp),
                        textStyle = MaterialTheme.typography.subtitle1,
                        label = { Text("City") },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        colors = colors,
                    )
                }
                // As the last typed field it uses the Done action, which only hides the keyboard;
                // saving still needs the top-bar button.
                TextField(
                    value = addressLine2.value,
                    onValueChange = { addressLine2.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    textStyle = MaterialTheme.typography.subtitle1,
                    label = { Text("Address line 2") },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                    colors = colors,
                )
                // The field is disabled and ignores typed input, so the country changes only
                // through the picker; the click is handled by the clickable modifier, which works
                // only when countryMissing is true.
                TextField(
                    value = country.value?.name ?: "",
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = isCountryEditable.value) {
                            myProfileViewModel.onCountryClicked()
                            // Clears any country error as soon as the user starts choosing,
                            // mirroring what editing does for the email field.
                            countryState.value = MyProfileCountryState.Valid
                        },
                    enabled = false,
                    textStyle = MaterialTheme.typography.subtitle1,
                    label = { Text("Country") },
                    trailingIcon = {
                        if (isCountryEditable.value) {
                            Icon(Icons.Default.ArrowDropDown, contentDescription = null)
                        }
                    },
                    isError = countryState.value != MyProfileCountryState.Valid,
                    colors = colors,
                )
                // The hint or error caption appears only while the country can be edited; when it
                // is locked, no caption is shown even if countryState is not Valid.
                if (isCountryEditable.value) {
                    Text(
                        text = stringResource(countryState.value.hintStringID),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                        color = colorResource(
                            when (countryState.value) {
                                MyProfileCountryState.Valid -> R.color.blackTextMedium
                                else -> R.color.errorColor
                            }
                        ),
                        style = MaterialTheme.typography.caption,
                    )
                }
                // Adds 32 dp of empty space after the last field so it can scroll clear of the
                // screen's bottom edge.
                Spacer(modifier = Modifier.padding(bottom = 32.dp))
            }
        }
        // Placed in the same Scaffold content slot as the column, so while loading is true the bar
        // is drawn over the top of the form.
        if (isLoading == true) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.white)),
                color = colorResource(R.color.colorPrimary),
            )
        }
    }
}

/**
 * Trims surrounding whitespace and returns an empty string for blank input; for example, "  Leeds
 * " becomes "Leeds" and "   " becomes "".
 */
fun String.trimOrEmpty() = trim().let { if (it.isBlank()) "" else it }
