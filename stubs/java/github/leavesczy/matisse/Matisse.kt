// Stand-in for Matisse (github.leavesczy.matisse, not served): an image picker request and its
// contract, handed to the system photo picker (androidx ActivityResultContracts).
package github.leavesczy.matisse

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** How picked images are drawn; the system picker draws its own. */
interface ImageEngine

class Coil3ImageEngine : ImageEngine

sealed class MediaType {
    object ImageOnly : MediaType()
}

class Matisse(
    val maxSelectable: Int = 1,
    val imageEngine: ImageEngine,
    val mediaType: MediaType = MediaType.ImageOnly,
)

class MediaResource(val uri: Uri)

class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>>() {
    private var single = false

    /**
     * Only maxSelectable is read here, because the system image picker opens in place of the
     * library's own picker screen. That screen draws thumbnails with imageEngine, so imageEngine
     * and mediaType have no effect in this stub.
     */
    override fun createIntent(context: Context, input: Matisse): Intent {
        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        single = input.maxSelectable <= 1
        return if (single) {
            ActivityResultContracts.PickVisualMedia().createIntent(context, request)
        } else {
            ActivityResultContracts.PickMultipleVisualMedia(input.maxSelectable).createIntent(context, request)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource> {
        val uris: List<Uri> = if (single) {
            listOfNotNull(ActivityResultContracts.PickVisualMedia().parseResult(resultCode, intent))
        } else {
            ActivityResultContracts.PickMultipleVisualMedia().parseResult(resultCode, intent)
        }
        return uris.map { MediaResource(it) }
    }
}
