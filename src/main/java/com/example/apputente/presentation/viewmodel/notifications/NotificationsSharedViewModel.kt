package com.example.apputente.presentation.viewmodel.notifications

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.enums.NotificationStatesEnum
import com.example.apputente.common.configuration.enums.NotificationTypeEnum
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.DateTimeHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.data.models.dto.notifications.NotificationResponseDTO
import com.example.apputente.data.models.local.notifications.NotificationModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Keeps two lists: every fetched notification with its raw date, and a derived list for display.
 * The display list is always rebuilt from the full one, so changes go to the full list first.
 */
class NotificationsSharedViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val apiManager: APIManager,
    private val networkManager: NetworkManager,
    internal val retryHandler: RetryHandler,
) : BaseViewModel() {

    var patientId: String? = null

    internal val _allNotificationsList = MutableStateFlow<List<NotificationModel>>(emptyList())
    private val _uiNotificationsList = MutableStateFlow<List<NotificationModel>>(emptyList())

    // Getter to expose the immutable version of all notifications
    val allNotificationsList: StateFlow<List<NotificationModel>>
        get() = _allNotificationsList

    // Getter to expose the immutable version of displayed notifications
    val uiNotificationsList: StateFlow<List<NotificationModel>>
        get() = _uiNotificationsList

    // Selected notification
    var selectedNotification by mutableStateOf<NotificationModel?>(null)

    // Flags the hide read notifications
    private var _hideReadNotifications by mutableStateOf(false)
    val hideReadNotifications: Boolean
        get() = _hideReadNotifications

    val isShowDeleteNotificationDialog = MutableStateFlow(false)

    // Whether the selected video call notification is currently live
    var isVideoCallActive by mutableStateOf(false)
        private set

    internal val _openBrowserEvent = MutableLiveData<String>()
    val openBrowserEvent: LiveData<String> = _openBrowserEvent

    internal var shouldHandleOpenBrowserEvent = true

    /*
     * Helper function to show a notification details
     * @param notification The notification to update
     */
    fun updateSelectedNotification(notification: NotificationModel) {
        selectedNotification = notification

        logInfo("Selected notification: $selectedNotification")

        // The flag changes only for video calls. Selecting any other type leaves the value from
        // the previous selection.
        if (selectedNotification?.type == NotificationTypeEnum.VIDEO_CALL) {
            // This uses fullDate, the string built by formatFullDate, not the raw send time.
            isVideoCallActive = DateTimeHelper.liveVideoTimeCheckOK(notification.fullDate)
        }
    }

    /**
     * Compares calendar dates in the device's default zone, so the result can change at local
     * midnight.
     */
    private fun isToday(dateTime: LocalDateTime): Boolean {
        val today = LocalDate.now()
        val date = dateTime.toLocalDate()
        return date.isEqual(today)
    }

    /*
        * Helper function to hide all read notifications
        * @param isHideReadNotificationsActive Boolean indicating if the hide read notifications filter is active
     */
    fun toggleHideReadNotifications(isHideReadNotificationsActive: Boolean) {
        // The display list is recomputed right away. Toggling off brings read entries back because
        // the full list still holds them.
        _hideReadNotifications = isHideReadNotificationsActive
        updateDisplayedNotifications()
    }

    /*
     * Helper function to format a date
     * @param date The date to format
     * @return The date formatted
     */
    fun getFormattedDate(date: String): String {
        val formatterISO = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        val keepDate = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        val keepTime = DateTimeFormatter.ofPattern("HH:mm")

        return try {
            // The input needs an explicit offset. With "14:30:00+01:00" on a device set to UTC, an
            // entry from today shows "13:30" and older ones show the day, full month name and
            // year. A string that fails to parse is returned unchanged.
            val offsetDateTime = OffsetDateTime.parse(date, formatterISO)
            val zonedDateTime = offsetDateTime.atZoneSameInstant(java.time.ZoneId.systemDefault())
            val localDateTime = zonedDateTime.toLocalDateTime()

            if (isToday(localDateTime)) {
                localDateTime.format(keepTime) // Just the time
            } else {
                localDateTime.format(keepDate) // Just the date
            }
        } catch (e: DateTimeParseException) {
            // Handle cases where the date string is not in the expected format
            Log.e("getFormattedDate", "Error parsing date: $date")
            date // Return the original date string on failure
        }
    }

    /*
     * Helper function to update displayed notifications
     * depends on the hide read notifications flag
     * and formats the date of each displayed notification
     * */
    internal fun updateDisplayedNotifications() {
        // The formatted copies live only in the display list. The full list keeps raw ISO dates,
        // so rebuilding never parses an already formatted date.
        val filteredNotifications = if (_hideReadNotifications) {
            _allNotificationsList.value.filter { !it.isRead }
        } else {
            _allNotificationsList.value
        }

        val updatedNotifications = filteredNotifications.map { notification ->
            notification.copy(date = getFormattedDate(notification.date)) // Update the date format
        }

        _uiNotificationsList.value = updatedNotifications
    }

    /*
     * Helper function to format a date
     * @param date The date to format
     * @return The date formatted
     */
    private fun formatFullDate(date: String): String {
        return try {
            val startString = context.getString(R.string.date_at)

            // The localized word is quoted so the formatter prints it literally between the date
            // and the time.
            val customFormat = "dd MMMM yyyy '$startString' HH:mm"
            // Instant.parse only takes an ISO instant string. Anything it rejects, or any other
            // exception here, leaves the raw string in fullDate.
            val instant = Instant.parse(date)
            val zonedDateTime = instant.atZone(java.time.ZoneId.systemDefault())
            val localDateTime = zonedDateTime.toLocalDateTime()
            val formatter = DateTimeFormatter.ofPattern(customFormat)
            localDateTime.format(formatter)
        } catch (e: Exception) {
            Log.e("DateFormatting", "Error formatting date: $date", e)
            date // Fallback to the original date string if formatting fails
        }
    }

    /*
     * Helper function to mark a notification as read
     * @param notification The notification to update
     */
    private fun markAsRead(notification: NotificationModel) {
        // Marks every entry with a matching id. If no entry matches, the list is unchanged.
        val updatedNotifications =
            _allNotificationsList.value.map {
                if (it.id == notification.id) {
                    it.copy(isRead = true)
                } else {
                    it
                }
            }
        logInfo("Updated notifications list: $updatedNotifications")

        // The display list is rebuilt after this so a hidden read entry disappears right away.
        _allNotificationsList.value = updatedNotifications

        updateDisplayedNotifications()
    }

    /*
     * Helper function to delete a notification from the list
     * @param notification The notification to delete
     */
    fun deleteNotification(notification: NotificationModel) {
        // Remove the notification from the list
        _allNotificationsList.value =
            _allNotificationsList.value.filter { it.id != notification.id }

        // Removes the entry only from the local lists. The server call is the parameterless
        // deleteNotification overload.
        updateDisplayedNotifications()
    }

    /*
     * Helper function to fetch notifications
     * checks for internet connection before making the request
     */
    fun fetchNotifications() {
        val patient = PatientManager.getPatient()
        // Set before the network check, so it is updated, possibly to null, even when offline.
        patientId = patient?.patientId
        // Each API call below runs only after the connectivity check succeeds. Otherwise the error
        // goes to ErrorHandler and no request is made.
        viewModelScope.launch {
            networkManager.checkNetworkAndHandleError(
                onError = { error ->
                    ErrorHandler.handleApiError(apiResponse = error, baseViewModel = this@NotificationsSharedViewModel)
                },
                onSuccess = {
                    fetchNotificationsJob()
                },
            )
        }
    }

    /*
     * Helper function to call the API to mark a notification as read
     * checks for internet connection before making the request
     */
    fun readNotification() {
        viewModelScope.launch {
            networkManager.checkNetworkAndHandleError(
                onError = { error ->
                    ErrorHandler.handleApiError(apiResponse = error, baseViewModel = this@NotificationsSharedViewModel)
                },
                onSuccess = {
                    readNotificationBlock()
                },
            )
        }
    }

    /*
     * Helper function to call the API to delete a notification
     * checks for internet connection before making the request
     */
    fun deleteNotification() {
        viewModelScope.launch {
            networkManager.checkNetworkAndHandleError(
                onError = { error ->
                    ErrorHandler.handleApiError(apiResponse = error, baseViewModel = this@NotificationsSharedViewModel)
                },
                onSuccess = {
                    deleteNotificationJob()
                },
            )
        }
    }

    /*
     * Helper function to call the API to get a live url
     * checks for internet connection before making the request
     */
    fun getLiveUrl() {
        viewModelScope.launch {
            networkManager.checkNetworkAndHandleError(
                onError = { error ->
                    ErrorHandler.handleApiError(apiResponse = error, baseViewModel = this@NotificationsSharedViewModel)
                },
                onSuccess = {
                    getLiveUrlBlock()
                },
            )
        }
    }

    /*
     * Helper function to map notification data into NotificationModel
     * @param notification The notification data to map
     * @return The mapped NotificationModel
     */
    fun mapToNotificationModel(notification: NotificationResponseDTO): NotificationModel {
        // Unknown or missing types show the message label, matching the MESSAGE enum fallback
        // below.
        val typeDescription = when (notification.notificationType) {
            "VIDEO_CALL" -> context.getString(R.string.notificationVideocall)
            "NEW_USER_ASSIGNED" -> context.getString(R.string.notificationNewUser)
            "MISS_PRESCRIPTIONS" -> context.getString(R.string.notificationIncompletePrescriptions)
            "MESSAGE" -> context.getString(R.string.notificationMessage)
            else -> context.getString(R.string.notificationMessage)
        }

        val notificationType = try {
            // valueOf needs the exact, case-sensitive constant name, so "video_call" also falls
            // back to MESSAGE.
            NotificationTypeEnum.valueOf(notification.notificationType)
        } catch (e: IllegalArgumentException) {
            NotificationTypeEnum.MESSAGE // Default value
        }

        // Only TO_READ counts as unread. READ, any other status string and a null status all give
        // true, so the first check never changes the result.
        val readStatus: Boolean =
            notification.status == NotificationStatesEnum.READ.toString() ||
                notification.status != NotificationStatesEnum.TO_READ.toString()

        // The id is notificationUserId as a string, and markAsRead and deleteNotification match on
        // it. date and fullDate keep the raw sendDateTime, while fullDateFormatted is formatted
        // once here.
        return NotificationModel(
            id = notification.notificationUserId.toString(),
            type = notificationType,
            title = typeDescription,
            description = notification.body,
            date = notification.sendDateTime,
            drName = notification.physicianName.orEmpty(),
            fullDate = notification.sendDateTime,
            fullDateFormatted = formatFullDate(notification.sendDateTime),
            isRead = readStatus
        )
    }

    fun resetOpenBrowserEvent() {
        // Nothing in this class sets the flag back to true, so once reset it stays false for the
        // life of this ViewModel.
        shouldHandleOpenBrowserEvent = false
    }

    fun shouldHandleOpenBrowserEvent(): Boolean {
        return shouldHandleOpenBrowserEvent
    }
}
