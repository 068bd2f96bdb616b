/*
 * Reconciles the stored poll for owner.request.id with the owner's status and request, and returns
 * the resulting poll or null. When no poll is stored it writes nothing and returns null. A REMOVED
 * status upserts the stored poll, with its details status set to REMOVED when details exist.
 * Otherwise the request is upserted unless hasNewerData returns true.
 */
package com.sendbird.android

import db.PollDao

class PollStatusTransform<Dao, R>(@JvmField val owner: PollStatusRequest) : DbExecutor.Task {
    public override fun transform(dao: Any?): Any? {
        val pollDao: PollDao = dao as PollDao
        var poll: Poll? = pollDao.get(this.owner.request.id)
        if (poll != null) {
            val status: Poll.Status = Poll.Status.REMOVED
            if (this.owner.status == status) {
                val details: Poll.Details? = poll.details
                if (details != null) {
                    // Details carrying the removed status replace the stored poll's details.
                    poll = Poll(poll.id, poll.title, Poll.Details(
                        details.createdBy, details.createdAt, details.options, details.data,
                        details.allowUserSuggestion, details.allowMultipleVotes, details.anonymous,
                        details.closeAt, details.updatedAt, details.voterCount, status, details.votedOptionIds
                    ))
                }
                poll = pollDao.upsert(poll)
            } else if (Poll.Companion.hasNewerData(poll, this.owner.request) != true) {
                poll = pollDao.upsert(this.owner.request)
            }
        } else {
            poll = null
        }
        return poll
    }
}
