/*
 * Renders chat posts in a messaging screen as Compose UI: patient feedback posts, patient text
 * posts with a send status, and therapist text posts. Each renderer builds a ConstraintSet that
 * stacks an author line, a date line and a body from top to bottom between two guidelines. Patient
 * posts sit in the right three quarters of the width and therapist posts in the left three
 * quarters. Feedback posts also read pain-level labels from the view model's observed map, and the
 * video link navigates with the NavController. Failed patient posts call the view model's
 * retrySend when tapped.
 */
package messaging

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseUserRating
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPostMetaData
import com.valnetro.android.patient.cyrinia.R
import app.exercise4.PainLevel
import app.messaging.MessagingViewModel
import app.messaging.retrySend
import app.util.formatMessageDate

/**
 * Maps each pain level from 0 to 10 to its color resource. A level with no entry, such as 12 or
 * -1, gets no match here, and renderMessageMetaData then falls back to feedback_pain_0.
 */
val painColors = mapOf(
    0 to R.color.feedback_pain_0,
    1 to R.color.feedback_pain_1,
    2 to R.color.feedback_pain_2,
    3 to R.color.feedback_pain_3,
    4 to R.color.feedback_pain_4,
    5 to R.color.feedback_pain_5,
    6 to R.color.feedback_pain_6,
    7 to R.color.feedback_pain_7,
    8 to R.color.feedback_pain_8,
    9 to R.color.feedback_pain_9,
    10 to R.color.feedback_pain_10,
)

/**
 * Draws a patient feedback post as a bordered card holding the rating, the pain level, the
 * optional text and a watch-video link. The card appears below the author title and the date.
 */
@Composable
fun renderPatientMessage(
    message: MessagingPost,
    viewModel: MessagingViewModel,
    navController: NavController,
    enableFullScreenCallback: () -> Unit
) {
    // The guideline at 0.25 of the parent width and the end guideline at 0dp bound every element.
    // On a 400dp-wide parent, each element therefore spans from 100dp to 400dp, a width of 300dp.
    val constraints = ConstraintSet {
        val startGuideline = createGuidelineFromStart(0.25f)
        val endGuideline = createGuidelineFromEnd(0.dp)
        // These reference names must match the layoutId strings given to the children below. An
        // element whose id matches no reference is left without these constraints.
        val card = createRefFor("card")
        val date = createRefFor("date")
        val author = createRefFor("author")

        // The vertical chain runs author to parent top, date to author bottom, and card to date
        // bottom. Links to a reference that is declared later in the block are valid.
        constrain(card) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(date.bottom)
            width = Dimension.fillToConstraints
        }
        constrain(date) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(author.bottom)
            width = Dimension.fillToConstraints
        }
        constrain(author) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(parent.top)
            width = Dimension.fillToConstraints
        }
    }

    ConstraintLayout(constraints) {
        Card(
            modifier = Modifier
                .padding(top = 2.dp)
                .fillMaxWidth()
                .layoutId("card"),
            shape = RoundedCornerShape(4),
            border = BorderStroke(1.dp, colorResource(id = R.color.messaging_feedback_border))
        ) {
            Column {
                // When the post has no metadata, the bordered card is still drawn, but it contains
                // only an empty column.
                message.metaData?.let { metaData ->
                    renderMessageMetaData(metaData, viewModel)
                    renderWatchVideoLink(metaData, navController, enableFullScreenCallback)
                }
            }
        }
        Text(
            text = formatMessageDate(message.createdAt, stringResource(id = R.string.messaging_date_suffix)),
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("date"),
            style = MaterialTheme.typography.caption
        )
        Text(
            text = "${stringResource(id = R.string.messaging_patient_title)}:",
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .layoutId("author"),
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Emits a row holding the rating face and the pain circle, then the optional free text, with no
 * wrapping container of its own. The caller's Column is what stacks the row and the text
 * vertically.
 */
@Composable
fun renderMessageMetaData(
    metaData: MessagingPostMetaData,
    viewModel: MessagingViewModel
) {
    // The observed map is looked up by the pain level value to find a PainLevel for the label.
    // Until the LiveData emits, the initial empty map makes the code below show the bare number
    // instead of a label.
    val intToPainLevels by viewModel.messagesById.observeAsState(emptyMap())

    Row(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Session Valuation icon
        metaData.sessionValuation?.let { rating ->
            val icon = when (rating) {
                ExerciseUserRating.Good.rating -> R.drawable.ic_feedback_rating_face_good_large
                ExerciseUserRating.Ok.rating -> R.drawable.ic_feedback_rating_face_ok_large
                ExerciseUserRating.Bad.rating -> R.drawable.ic_feedback_rating_face_bad_large
                else -> R.drawable.ic_feedback_rating_face_ok_large
            }

            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .height(46.dp)
                    .width(46.dp)
            )
        }

        // Pain Level icon
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A null pain level leaves this column empty, so the row then shows only the rating
            // face.
            metaData.painLevel?.let { painLevel ->
                val colorRes = painColors[painLevel] ?: R.color.feedback_pain_0
                Box(
                    modifier = Modifier
                        .height(46.dp)
                        .width(46.dp)
                        .background(colorResource(id = colorRes), CircleShape)
                ) {
                    Text(
                        text = painLevel.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.whiteTextHigh),
                        style = MaterialTheme.typography.h6
                    )
                }

                // An empty map shows the number as a caption. A non-empty map shows the entry's
                // title, but if the map has no key for this level, nothing is drawn under the
                // circle. For example, a map holding only levels 0 to 5 with painLevel 7 leaves
                // the circle without any caption.
                if (intToPainLevels.isNotEmpty()) {
                    intToPainLevels[painLevel]?.let { painLevelData ->
                        renderPainLevelLabel(painLevelData)
                    }
                } else {
                    renderPainLevelNumber(painLevel)
                }
            }
        }
    }

    // The patient's free-text comment is drawn below the row as a full-width block with the
    // patient message background.
    metaData.message?.let {
        Text(
            text = it,
            modifier = Modifier
                .background(colorResource(id = R.color.messaging_patient_message_bg), RoundedCornerShape(4))
                .padding(12.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Shows the pain level as a plain number caption. It is used only while no pain-level data has
 * been observed.
 */
@Composable
fun renderPainLevelNumber(value: Int) {
    Text(
        modifier = Modifier.padding(top = 8.dp),
        text = value.toString(),
        color = colorResource(id = R.color.blackTextMedium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Shows the title of the matched PainLevel in the same caption style and padding as the numeric
 * form, so the two forms can replace each other.
 */
@Composable
fun renderPainLevelLabel(painLevelData: PainLevel) {
    Text(
        modifier = Modifier.padding(top = 8.dp),
        text = painLevelData.title,
        color = colorResource(id = R.color.blackTextMedium),
        style = MaterialTheme.typography.caption
    )
}

/**
 * Draws a patient's own text post and reflects its send status. An Error status gives a red
 * background, makes the body tappable to resend and adds a retry caption. A Loading status adds a
 * sending caption, and any other status adds neither.
 */
@Composable
fun renderPatientMessageWithStatus(
    message: MessagingPost,
    viewModel: MessagingViewModel
) {
    val constraints = ConstraintSet {
        val startGuideline = createGuidelineFromStart(0.25f)
        val endGuideline = createGuidelineFromEnd(0.dp)
        val messageRef = createRefFor("message")
        val error = createRefFor("error")
        val sending = createRefFor("sending")
        val date = createRefFor("date")
        val author = createRefFor("author")

        constrain(messageRef) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(date.bottom)
            width = Dimension.fillToConstraints
        }
        // The error and sending references get constraints only for the matching status. The
        // matching Text children further down are emitted under the same conditions, so the two
        // sets of checks must stay in step.
        if (message.status == MessagingPost.MessageSentStatus.Error) {
            constrain(error) {
                start.linkTo(startGuideline)
                end.linkTo(endGuideline)
                top.linkTo(messageRef.bottom)
                width = Dimension.fillToConstraints
            }
        }
        if (message.status == MessagingPost.MessageSentStatus.Loading) {
            constrain(sending) {
                start.linkTo(startGuideline)
                end.linkTo(endGuideline)
                top.linkTo(messageRef.bottom)
                width = Dimension.fillToConstraints
            }
        }
        constrain(date) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(author.bottom)
            width = Dimension.fillToConstraints
        }
        constrain(author) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(parent.top)
            width = Dimension.fillToConstraints
        }
    }

    ConstraintLayout(constraints) {
        Text(
            text = "${stringResource(id = R.string.messaging_patient_title)}:",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .layoutId("author"),
            style = MaterialTheme.typography.body1
        )
        Text(
            text = formatMessageDate(message.createdAt, stringResource(id = R.string.messaging_date_suffix)),
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("date"),
            style = MaterialTheme.typography.caption
        )
        // Surrounding whitespace is trimmed before display. Because background comes before
        // padding, the 8dp padding lies inside the colored area.
        Text(
            text = message.message.trim(),
            modifier = Modifier
                .background(
                    colorResource(
                        id = if (message.status == MessagingPost.MessageSentStatus.Error)
                            R.color.messaging_patient_error_bg
                        else
                            R.color.messaging_patient_message_bg
                    ),
                    RoundedCornerShape(4)
                )
                .fillMaxWidth()
                .padding(8.dp)
                .layoutId("message")
                // Only a failed message can be tapped to send it again
                .clickable(enabled = message.status == MessagingPost.MessageSentStatus.Error) {
                    // The retry receives the whole post object. Taps on posts with any other
                    // status are ignored because the clickable is disabled.
                    viewModel.retrySend(message)
                },
            style = MaterialTheme.typography.body1
        )

        // Shown only for failed posts, 14dp below the message body.
        if (message.status == MessagingPost.MessageSentStatus.Error) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp)
                    .layoutId("error"),
                text = stringResource(id = R.string.messaging_tap_to_retry),
                color = colorResource(id = R.color.errorColor),
                style = MaterialTheme.typography.caption
            )
        }

        // Shown only while the post is in the Loading state, in the disabled text color.
        if (message.status == MessagingPost.MessageSentStatus.Loading) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp)
                    .layoutId("sending"),
                text = stringResource(id = R.string.messaging_sending),
                color = colorResource(id = R.color.blackTextDisabled),
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * Draws a therapist post on the left side of the screen, using the post's sender as the author
 * line and the therapist background for the body. It has no status handling and no tap action.
 */
@Composable
fun renderTherapistMessage(message: MessagingPost) {
    val constraints = ConstraintSet {
        // The end guideline is placed at 0.75 of the width, measured from the start. On a
        // 400dp-wide parent, the body therefore spans from 0dp to 300dp, which mirrors the patient
        // layout.
        val endGuideline = createGuidelineFromStart(0.75f)
        val startGuideline = createGuidelineFromStart(0.dp)
        val messageRef = createRefFor("message")
        val date = createRefFor("date")
        val author = createRefFor("author")

        // The chain order matches the patient layouts: author at the parent top, then the date,
        // then the message below the date.
        constrain(messageRef) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(date.bottom)
            width = Dimension.fillToConstraints
        }
        constrain(date) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(author.bottom)
            width = Dimension.fillToConstraints
        }
        constrain(author) {
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            top.linkTo(parent.top)
            width = Dimension.fillToConstraints
        }
    }

    ConstraintLayout(constraints) {
        Text(
            text = "${message.sender}:",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .layoutId("author"),
            style = MaterialTheme.typography.body1
        )
        Text(
            text = formatMessageDate(message.createdAt, stringResource(id = R.string.messaging_date_suffix)),
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("date"),
            style = MaterialTheme.typography.caption
        )
        // The text is trimmed and shown in a full-width bubble, with the same 8dp inner padding as
        // patient text posts.
        Text(
            text = message.message.trim(),
            modifier = Modifier
                .background(colorResource(id = R.color.messaging_therapist_message_bg), RoundedCornerShape(4))
                .fillMaxWidth()
                .padding(8.dp)
                .layoutId("message"),
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Draws a right-aligned, uppercase link that opens the video for the feedback's therapy task
 * result.
 */
@Composable
fun renderWatchVideoLink(
    metaData: MessagingPostMetaData,
    navController: NavController,
    enableFullScreenCallback: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End
    ) {
        Text(
            modifier = Modifier
                .padding(12.dp)
                .clickable {
                    // The route is built from therapyTaskResultId followed by a literal L, so an
                    // id of 42 gives "videoPlayer/42L". Navigation is requested first, and only
                    // then is the full-screen callback invoked.
                    navController.navigate("videoPlayer/${metaData.therapyTaskResultId}L")
                    enableFullScreenCallback()
                },
            text = stringResource(id = R.string.messaging_watch_video).uppercase(),
            color = colorResource(id = R.color.colorAccentBlue),
            style = MaterialTheme.typography.body1
        )
    }
}
