package com.meldalio.bluecandy.android.scanning

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Channel that subscribers can subscribe to and unsubscribe from. All state changes go
 * through an actor, which makes it thread-safe to use. A subscriber channel that can't take
 * a new item is closed with a [ChannelCongestedException]. Closing a subscribed channel
 * unsubscribes it automatically.
 */
internal class ActivatableChannel<T>(
    private val onActivated: () -> Unit,
    private val onDeactivated: () -> Unit,
    scope: CoroutineScope,
    private val receiveChannelBufferSize: Int = DEFAULT_RECEIVE_CHANNEL_BUFFER_SIZE,
) {
    companion object {
        private const val DEFAULT_RECEIVE_CHANNEL_BUFFER_SIZE = 16
    }

    /**
     * Replaced rather than mutated, and only from the actor coroutine, so no locking is needed.
     */
    private var list = listOf<Channel<T>>()

    /**
     * With unlimited capacity, trySendBlocking never waits on a full queue, so callers on any
     * thread return at once. Results are ignored.
     */
    private val inputChannel: SendChannel<Message<T>> = scope.actor<Message<T>>(
        capacity = Channel.UNLIMITED,
    ) {
        for (msg in channel) {
            when (msg) {
                is Message.Subscribe -> subscribeInternal(msg.channel)
                is Message.Send -> sendInternal(msg.item)
                is Message.Unsubscribe -> unsubscribeInternal(msg.channel)
                is Message.Close -> closeInternal(msg.cause)
            }
        }
    }

    /**
     * Subscribes and returns a channel with a buffer size of [receiveChannelBufferSize] (16 by default)
     */
    fun subscribe(): ReceiveChannel<T> {
        val channel = Channel<T>(capacity = receiveChannelBufferSize)
        // The subscription is only queued here, so items sent before the actor processes it never
        // reach this channel.
        inputChannel.trySendBlocking(Message.Subscribe(channel))
        return channel
    }

    fun send(item: T) = inputChannel.trySendBlocking(Message.Send(item))
    fun close(cause: Throwable?) = inputChannel.trySendBlocking(Message.Close(cause))

    /**
     * Must be private, since thread-safety only works when messages are sent to the [inputChannel]
     */
    private fun subscribeInternal(channel: Channel<T>) {
        list = list + channel
        // Fires only on the 0 -> 1 transition.
        if (list.size == 1) {
            onActivated()
        }
        // Closing from any side (consumer cancel, congestion, close()) routes removal back through
        // the actor. A channel accepts only one invokeOnClose handler.
        channel.invokeOnClose {
            inputChannel.trySendBlocking(Message.Unsubscribe(channel))
        }
    }

    /**
     * Must be private, since thread-safety only works when messages are sent to the [inputChannel]
     */
    private fun unsubscribeInternal(channel: Channel<T>) {
        list = list - channel
        // Fires only when the last subscriber leaves.
        if (list.isEmpty()) {
            onDeactivated()
        }
    }

    /**
     * Must be private, since thread-safety only works when messages are sent to the [inputChannel]
     */
    private fun sendInternal(item: T) {
        list.forEach { channel ->
            if (channel.isClosedForSend.not()) {
                sendToChannelOrClose(channel, item)
            }
        }
    }

    private fun sendToChannelOrClose(channel: Channel<T>, item: T) {
        try {
            // trySend never suspends, so a slow subscriber can't stall the actor. With the default
            // 16, the 17th unread item closes that channel.
            val result = channel.trySend(item)
            if (result.isSuccess.not()) {
                channel.close(cause = ChannelCongestedException(
                    "Couldn't add new item to channel, because channel is full.\n" +
                        "Make sure the consumer is fast enough or increase the " +
                        "receiveChannelBufferSize."
                ))
            }
        } catch (_: CancellationException) {
            // Cancellation is ignored.
        }
    }

    /**
     * Must be private, since thread-safety only works when messages are sent to the [inputChannel]
     */
    private fun closeInternal(cause: Throwable?) {
        // The list is not cleared here. Each closed channel leaves through its invokeOnClose
        // handler, which eventually triggers onDeactivated.
        list.forEach { channel ->
            channel.close(cause)
        }
    }

    private sealed class Message<T> {
        data class Subscribe<T>(val channel: Channel<T>): Message<T>()
        data class Send<T>(val item: T): Message<T>()
        data class Unsubscribe<T>(val channel: Channel<T>): Message<T>()
        data class Close<T>(val cause: Throwable?): Message<T>()
    }
}
