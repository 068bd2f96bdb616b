/*
 * Shows a feedback post: a padded title line from the post's exercise, then, when the post has
 * metadata, an optional video and the metadata view.
 */
package messaging

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.messaging.MessagingViewModel
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import util.NavigationUtil
import v3.PlayerController

@Composable
fun FeedbackPostContent(
    viewModel: MessagingViewModel,
    post: MessagingPost,
    playerState: PlayerController,
    onAction: () -> Unit
) {
    Column {
        // A missing metaData or exercise leaves an empty title rather than skipping the Text.
        val exercise = post.metaData?.exercise
        // Exercise title in the current language, falling back to the untranslated title
        val content = if (exercise != null) {
            // For example, a language of "fr" skips the translations and uses exercise.title; "de"
            // with no German translation also falls back to it.
            when (NavigationUtil.currentLanguage()) {
                "en" -> exercise.titleTranslations?.en ?: exercise.title ?: ""
                "de" -> exercise.titleTranslations?.de ?: exercise.title ?: ""
                else -> exercise.title ?: ""
            }
        } else {
            ""
        }
        Text(
            text = content,
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.body1
        )
        val metaData = post.metaData
        if (metaData != null) {
            // The video appears only for posts that have video and carry no pain level; the
            // metadata view below is shown either way.
            if (metaData.hasVideo && metaData.painLevelId == null) {
                VideoContent(
                    metaData,
                    playerState,
                    onAction
                )
            }
            MessageMetaDataContent(
                metaData,
                viewModel
            )
        }
    }
}
