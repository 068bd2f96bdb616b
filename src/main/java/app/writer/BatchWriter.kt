/*
 * Adapts a Writer to EntryWriter: write passes the list straight through, while flush and close do
 * nothing.
 */
package app.writer

import entries.LogEntry
import persistence.Writer
import batch.EntryWriter

class BatchWriter(private val writer: Writer<LogEntry>) : EntryWriter {
    override fun write(entries: List<LogEntry>) = writer.write(entries)
    override fun flush() {}
    override fun close() {}
}
