/*
 * Pairs a key string with the S3 TransferUtility to use for it.
 */
package transfer

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility

class TransferConfig(val key: String, val transferUtility: TransferUtility)
