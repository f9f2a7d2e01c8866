/*
 * Handles taps on settings rows, with the action number choosing what runs. It can import or
 * export backups through the document picker, open the store page, or send feedback by email. It
 * can also manage the auto-backup folder through a dialog or a menu. The picker results return to
 * the fragment under request codes 20 and 21.
 */
package app.settings.ui

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.brilarix.simplenote.R
import com.brilarix.simplenote.fragments.SettingsFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialogs.MenuDialog
import java.io.File

class SettingsClickListener(val fragment: SettingsFragment, val action: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // The broad type lets EXTRA_MIME_TYPES narrow the picker to zip and XML files.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/zip", "text/xml"))
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        fragment.startActivityForResult(intent, 20)
      }

      1 -> {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.type = "application/zip"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_TITLE, "Notes Backup")
        fragment.startActivityForResult(intent, 21)
      }

      2 -> {
        val uri = Uri.parse("market://details?id=com.brilarix.simplenote")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
          addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }

        try {
          fragment.startActivity(goToMarket, null)
        } catch (e: android.content.ActivityNotFoundException) {
          // Opens the web page when no app handles the store URI.
          fragment.startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=com.brilarix.simplenote")), null
          )
        }
      }

      3 -> {
        val intent = Intent(Intent.ACTION_SEND)
        val data = Uri.parse("mailto:")
        // The mailto selector limits handlers to email apps, while ACTION_SEND still carries the
        // attachment.
        intent.selector = Intent(Intent.ACTION_SENDTO, data)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@notes.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Notes [Feedback]")
        val context = fragment.requireContext().applicationContext as Application
        val logFolder = File(context.filesDir, "logs")
        // mkdir returns false when the folder already exists, which does no harm here.
        logFolder.mkdir()
        val logFile = File(logFolder, "Log.v1.txt")
        if (logFile.exists()) {
          // The authority must match a FileProvider declared for this package, or getUriForFile
          // throws.
          val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", logFile)
          intent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        try {
          fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          // Shown when no app can send the email.
          Toast.makeText(fragment.requireContext(), R.string.no_email_app, Toast.LENGTH_LONG).show()
        }
      }

      4 -> MaterialAlertDialogBuilder(fragment.requireContext()).apply {
        setMessage(R.string.choose_auto_backup_folder)
        setPositiveButton(R.string.ok, DialogButtonListener(fragment, 0))
      }.show()

      else -> {
        val menuDialog = MenuDialog(fragment.requireContext())
        // Change opens the confirm dialog and remove clears the folder, both through
        // SettingsAction.
        MenuDialog.add(menuDialog, R.string.change, SettingsAction(fragment, 1))
        MenuDialog.add(menuDialog, R.string.remove, SettingsAction(fragment, 0))
        menuDialog.show()
      }
    }
  }
}
