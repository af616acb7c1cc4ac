/*
 * Shows the details of one event passed in through the launching intent and keeps the screen in
 * step with the event's status. onCreate does the one-time setup: it binds the layout, loads the
 * banner and speaker images, renders the markdown description, logs a content_consumed analytics
 * event and starts an asynchronous attendee request whose results come back through
 * onAttendeesLoaded or onLoadFailed. onResume hides every status-dependent view and button, then
 * shows only those the current EventStatus calls for, with small helper methods attaching the
 * click listeners. onDestroy detaches the helpers and cancels the pending request, and the
 * navigation overrides add slide and fade transitions.
 */
package com.bellevik.techcareergrowth.events

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.json2.GsonConverterFactory
import analytics.Analytics
import analytics.AnalyticsEventBuilder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import coil.Coil
import coil.request.ImageRequest
import com.bellevik.techcareergrowth.R
import app.content.LessonLauncher
import app.content.UpsellDialog
import com.bellevik.techcareergrowth.databinding.TaroEventBinding
import de.hdodenhof.circleimageview.CircleImageView
import app.events.ui.ActionClickListener
import app.events.ui.AddToCalendarListener
import app.events.ui.AddressCopyListener
import app.events.ui.CallLinkCopyListener
import app.events.ui.EventAttendeeService
import app.events.ui.EventStatus
import app.events.ui.JoinCallListener
import app.events.ui.OpenRecordingListener
import app.course.download.UserPrefs
import app.deeplink.DeepLinkRouter
import app.deeplink.MarkdownRenderer
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The activity is its own listener for both markdown link clicks and attendee results, so every
 * callback lands on this instance and its binding.
 */
class TaroEventActivity : AppCompatActivity(), MarkdownRenderer.OnLinkClickListener,
    EventAttendeeRequest.EventAttendeeListener {

    lateinit var userManager: UserPrefs
    lateinit var contentOpener: LessonLauncher
    lateinit var premiumDialog: UpsellDialog

    /**
     * Holds the Retrofit API and the in-flight call so onDestroy can cancel the request; it is
     * assigned in onCreate, which onDestroy relies on having run.
     */
    lateinit var eventDetailsRestClient: EventAttendeeRequest

    lateinit var binding: TaroEventBinding
    lateinit var event: TaroEvent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TaroEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        userManager = UserPrefs.getInstance(this)
        contentOpener = LessonLauncher(this)
        premiumDialog = UpsellDialog(this)
        // The launching intent must carry a TaroEvent under the key "event", otherwise the
        // non-null assertion throws and the activity fails to start.
        event = intent.getParcelableExtra<TaroEvent>("event")!!
        // The trimmed link is percent-decoded once and written back into event, so later checks
        // such as the emptiness test in setUpCallButton see the decoded value; for example a link
        // containing %20 ends up with a space there.
        val cleanCallLink = Uri.decode(event.callLink.trim())
        event.callLink = cleanCallLink
        val bannerLoader = Coil.imageLoader(binding.eventBanner.context)
        val bannerRequest = ImageRequest.Builder(binding.eventBanner.context)
        bannerRequest.data(event.bannerImageUrl)
        bannerRequest.target(binding.eventBanner)
        bannerLoader.enqueue(bannerRequest.build())
        binding.titleText.text = event.title

        eventDetailsRestClient = EventAttendeeRequest()
        // The listener is set before the call is enqueued, so a quick response still has a target
        // for its result.
        eventDetailsRestClient.listener = this
        // HTTP client with timeouts given in seconds
        val httpClientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        httpClientBuilder.connectTimeout(30, unit)
        httpClientBuilder.readTimeout(30, unit)
        val httpClient = httpClientBuilder.build()
        val retrofitBuilder = Retrofit.Builder()
        // The base URL is read from the events.service.url system property and falls back to the
        // built-in default when that property is unset.
        retrofitBuilder.baseUrl(System.getProperty("events.service.url", "https://www.events-service.example/api/"))
        retrofitBuilder.client(httpClient)
        retrofitBuilder.addConverterFactory(GsonConverterFactory(Gson()))
        val eventAttendeesService = retrofitBuilder.build().create(EventAttendeeService::class.java)
        eventDetailsRestClient.api = eventAttendeesService
        val call = eventAttendeesService.fetchAttendees(event.id)
        // The call is stored before it is enqueued, so onDestroy can cancel it even while it is
        // still pending.
        eventDetailsRestClient.call = call
        call.enqueue(EventAttendeeCallback(eventDetailsRestClient))

        MarkdownRenderer.render(this, this, binding.eventDescription, event.descriptionMarkdown)
        // With no speakers, the header, text and container are hidden; the loop below then adds
        // nothing.
        if (event.speakers.isEmpty()) {
            binding.speakersHeader.visibility = View.GONE
            binding.speakersText.visibility = View.GONE
            binding.speakersLayout.visibility = View.GONE
        }
        binding.speakersText.text = event.getSpeakersText(this)
        for (speaker in event.speakers) {
            // Inflated without a parent, so the item's root layout attributes are not applied and
            // addView gives it the container's default layout params.
            val speakerView = LayoutInflater.from(this).inflate(R.layout.event_speaker, null)
            val speakerImageView = speakerView.findViewById<ImageView>(R.id.speaker_picture)!!
            val speakerLoader = Coil.imageLoader(speakerImageView.context)
            val speakerRequest = ImageRequest.Builder(speakerImageView.context)
            speakerRequest.data(speaker.pictureUrl)
            speakerRequest.target(speakerImageView)
            speakerLoader.enqueue(speakerRequest.build())
            speakerView.findViewById<TextView>(R.id.speaker_name)!!.text = speaker.title
            speakerView.findViewById<TextView>(R.id.speaker_headline)!!.text = speaker.subtitle
            binding.speakersLayout.addView(speakerView)
        }

        val userPrefs = UserPrefs.getInstance(this)
        // Each screen opening gets a new random id, and createdAt is whole seconds, so
        // 1,700,000,000,500 ms becomes 1,700,000,000.
        val analyticsId = UUID.randomUUID().toString()
        val createdAt = System.currentTimeMillis() / 1000
        val analytics = Analytics.getInstance(this)
        analytics.logEvent(
            "content_consumed",
            AnalyticsEventBuilder().apply {
                put(analyticsId, "id")
                put(event.id, "contentId")
                put("event", "contentType")
                put(event.title, "contentName")
                put(event.isPremium.toString(), "isContentPremium")
                put(userPrefs.userId, "userId")
                put(userPrefs.membership, "membership")
                put(userPrefs.isEmployee.toString(), "isEmployee")
                put(userPrefs.isTestUser.toString(), "isTestUser")
                put("android", "platform")
                put(createdAt, "createdAt")
            }
        )
        analytics.flush()
    }

    override fun onDestroy() {
        // Clears the activity and dialog references that the helpers keep, so they stop pointing
        // at this destroyed activity.
        contentOpener.activity = null
        premiumDialog.dialog = null
        if (eventDetailsRestClient.call != null) {
            runOnUiThread { eventDetailsRestClient.cancelRequest() }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Reset all conditional UI components
        binding.startTimeText.visibility = View.GONE
        binding.happeningSoonText.visibility = View.GONE
        binding.statusLayoutTwo.visibility = View.GONE
        binding.statusLabelThree.visibility = View.GONE
        when (event.status) {
            EventStatus.UPCOMING -> {
                val startTime = event.startTime
                val formatter = SimpleDateFormat(
                    "EEEE, MMMM d, yyyy - h:mm a",
                    resources.configuration.locale
                )
                // startTime is in seconds and Date expects milliseconds, so 1,700,000,000 becomes
                // 1,700,000,000,000 before formatting in the device locale.
                val startTimeText = formatter.format(Date(startTime * 1000))
                binding.startTimeText.text = startTimeText
                binding.startTimeText.visibility = View.VISIBLE
            }
            EventStatus.HAPPENING_SOON -> {
                binding.happeningSoonText.text = event.getHappeningSoonText(this)
                binding.happeningSoonText.visibility = View.VISIBLE
            }
            EventStatus.LIVE -> binding.statusLayoutTwo.visibility = View.VISIBLE
            EventStatus.ENDED -> binding.statusLabelThree.visibility = View.VISIBLE
        }

        binding.recordingStatusText.visibility = View.GONE
        // The recording status line appears for every status except ENDED, and stays hidden once
        // the event is over.
        if (event.status !== EventStatus.ENDED) {
            binding.recordingStatusText.text = event.getRecordingStatusText(this)
            binding.recordingStatusText.visibility = View.VISIBLE
        }

        // Because every button is hidden first, a status change between resumes leaves no button
        // from the previous status visible.
        binding.addToCalendarButton.visibility = View.GONE
        binding.joinCallButton.visibility = View.GONE
        binding.callLinkCopyButton.visibility = View.GONE
        binding.openRecordingButton.visibility = View.GONE
        binding.addressButton.visibility = View.GONE
        binding.addressCopyButton.visibility = View.GONE
        // UPCOMING shows only the calendar button. HAPPENING_SOON adds the address and call buttons, LIVE
        // has only those two, and ENDED offers the recording when a lesson id exists.
        when (event.status) {
            EventStatus.UPCOMING -> setUpPrimaryButton()
            EventStatus.HAPPENING_SOON -> {
                setUpPrimaryButton()
                setUpAddressButton()
                setUpCallButton()
            }
            EventStatus.LIVE -> {
                setUpAddressButton()
                setUpCallButton()
            }
            EventStatus.ENDED -> {
                // An ended event with a blank lesson id shows no action buttons at all.
                if (event.fullRecordingLessonId.isNotBlank()) {
                    binding.openRecordingButton.setOnClickListener(OpenRecordingListener(this))
                    binding.openRecordingButton.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only a toast is shown; the attendee row keeps whatever visibility the layout gave it.
     */
    override fun onLoadFailed() {
        Toast.makeText(this, R.string.event_load_failed, Toast.LENGTH_LONG).show()
    }

    override fun onAttendeesLoaded(eventAttendeeInfo: EventAttendeeInfo) {
        // A count of zero leaves logosLayout's visibility untouched; a count of 1 uses the
        // singular string and, for example, 3 uses the plural string formatted with 3, in past
        // tense only for ENDED events.
        if (eventAttendeeInfo.count > 0) {
            binding.logosLayout.visibility = View.VISIBLE
            val count = eventAttendeeInfo.count
            val attendeeCountText: String
            when (event.status) {
                EventStatus.ENDED ->
                    attendeeCountText = if (count == 1) {
                        getString(R.string.single_attended)
                    } else {
                        getString(R.string.multiple_attended, count)
                    }
                else ->
                    attendeeCountText = if (count == 1) {
                        getString(R.string.single_attending)
                    } else {
                        getString(R.string.multiple_attending, count)
                    }
            }
            binding.attendeeCountText.text = attendeeCountText
        }
        if (eventAttendeeInfo.logoUrls.isNotEmpty()) {
            var i = 0
            // At most five logos are shown, so eight URLs yield the first five in order.
            for (url in eventAttendeeInfo.logoUrls.take(5)) {
                val logo = layoutInflater.inflate(R.layout.logo_icon, binding.logosLayout, false) as CircleImageView

                val logoLoader = Coil.imageLoader(logo.context)
                val logoRequest = ImageRequest.Builder(logo.context)
                logoRequest.data(url)
                logoRequest.target(logo)
                logoLoader.enqueue(logoRequest.build())

                // Every logo after the first overlaps the previous one
                if (i > 0) {
                    // The overlap is 18 dp converted to pixels, so at a density of 2.0 each later
                    // logo gets a left margin of -36 px.
                    val margins = (-18 * resources.displayMetrics.density).toInt()
                    val params =
                        logo.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(margins, 0, 0, 0)
                    logo.layoutParams = params
                }
                // Inserting at index i keeps the logos in URL order ahead of any children the
                // layout already has.
                binding.logosLayout.addView(logo, i)
                i++
            }
        }
    }

    private fun setUpPrimaryButton() {
        binding.addToCalendarButton.setOnClickListener(AddToCalendarListener(this))
        binding.addToCalendarButton.visibility = View.VISIBLE
    }

    private fun setUpCallButton() {
        // With an empty call link, neither the join button nor the copy button is shown.
        if (event.callLink.isEmpty()) {
            return
        }
        binding.joinCallButton.setOnClickListener(JoinCallListener(this))
        binding.joinCallButton.visibility = View.VISIBLE
        binding.callLinkCopyButton.setOnClickListener(CallLinkCopyListener(this))
        binding.callLinkCopyButton.visibility = View.VISIBLE
    }

    private fun setUpAddressButton() {
        // With an empty address, the address button and its copy button both stay hidden.
        if (event.address.isEmpty()) {
            return
        }
        binding.addressButton.setOnClickListener(ActionClickListener(this, 0))
        binding.addressButton.visibility = View.VISIBLE
        binding.addressCopyButton.setOnClickListener(AddressCopyListener(this))
        binding.addressCopyButton.visibility = View.VISIBLE
    }

    override fun onLinkClick(link: String) {
        // Links tapped in the rendered description go through DeepLinkRouter, which gets
        // contentOpener so it can open lessons from this activity.
        DeepLinkRouter.openLink(this, contentOpener, link)
    }

    override fun finish() {
        super.finish()
        // The transition is applied after super.finish, so closing the screen slides it out to the
        // right.
        overridePendingTransition(R.anim.anim_stay, R.anim.anim_slide_out_right)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // Each activity started from here gets a fade-in with this screen sliding out to the left.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_slide_out_left)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in onCreate closes the screen through finish, so it uses the
            // same exit animation as back navigation.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
