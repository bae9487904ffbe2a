/*
 * Converts RACP packets between little-endian GATT bytes and RacpValue objects in both directions.
 * toValue reads an op code byte, then either a query (operator, filter type, operands) or a zero
 * operator with its fixed operand, and rejects trailing bytes. toGattData writes the same layout
 * back. Query decoding lives in the nested RacpQueryReader, which shares the injected date-time
 * converter with the writing side, so date-time operands use one encoding both ways. Unknown op
 * codes, response codes and query operators decode to Reserved values, while writing a Reserved op
 * code, response code or query throws DataConverterException.
 */
package com.meldalio.bluecandy.converter.racp

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataReaderLittleEndian
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.DataWriterLittleEndian
import com.meldalio.binarydata.bytesLeft
import com.meldalio.binarydata.littleEndian
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverter
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterException
import com.meldalio.bluecandy.api.gatt.dataconverters.DateTime

/**
 * dateTimeDataConverter decides the byte layout of every date-time operand, both when reading
 * queries and when writing them.
 */
public class RacpDataConverter(
    private val dateTimeDataConverter: DataConverter<DateTime>,
) : DataConverter<RacpValue> {

    /**
     * Created once per converter and reused for every toValue call; it holds no state besides the
     * date-time converter.
     */
    private val racpQueryReader = RacpQueryReader(dateTimeDataConverter)

    /**
     * Example: bytes 01 01 decode to ReportStoredRecords(AllRecords), and bytes 06 00 01 01 decode
     * to ResponseCode(ReportStoredRecords, Success). Throws DataConverterException when a required
     * zero operator is not zero, when a filter type is unknown, or when bytes remain after the
     * value.
     */
    override fun toValue(dataReader: DataReader): RacpValue {
        // Multi-byte fields such as sequence numbers and record counts are read through this
        // little-endian view.
        val reader = dataReader.littleEndian()

        val racpValue = when (readOpCode(reader)) {
            // The query, starting with its operator byte, follows the op code directly, so no
            // zero-operator check applies to this op code.
            RacpOpCode.ReportStoredRecords -> {
                RacpValue.ReportStoredRecords(
                    query = racpQueryReader.toQuery(reader),
                )
            }

            RacpOpCode.DeleteStoredRecords -> {
                RacpValue.DeleteStoredRecords(
                    query = racpQueryReader.toQuery(reader),
                )
            }

            // AbortOperation carries only a zero operator byte and no operand.
            RacpOpCode.AbortOperation -> {
                readOperatorAndAssertZero(reader)
                RacpValue.AbortOperation
            }

            RacpOpCode.ReportNumberOfStoredRecords -> {
                RacpValue.ReportNumberOfStoredRecords(
                    query = racpQueryReader.toQuery(reader),
                )
            }

            // The record count is a 16-bit little-endian value after the zero operator, e.g. 05 00
            // 0A 00 decodes to a count of 10.
            RacpOpCode.NumberOfStoredRecordsResponse -> {
                readOperatorAndAssertZero(reader)
                RacpValue.NumberOfStoredRecordsResponse(
                    numberOfStoredRecords = reader.readUInt16(),
                )
            }

            // The operand is the op code of the request being answered, followed by its result
            // code byte.
            RacpOpCode.ResponseCode -> {
                readOperatorAndAssertZero(reader)
                RacpValue.ResponseCode(
                    requestOpCode = readOpCode(reader),
                    responseCode = readResponseCode(reader),
                )
            }

            // Reserved op codes skip the end-of-data check
            RacpOpCode.Reserved -> return RacpValue.Reserved
        }
        // Rejects longer packets instead of dropping the extra bytes. A Reserved query reads only
        // its operator byte, so any operands sent after it make this check throw.
        assertEndOfReader(dataReader)

        return racpValue
    }

    /**
     * Values 0x01 to 0x06 map to known op codes; 0x00 and 0x07 to 0xFF become Reserved rather than
     * throwing.
     */
    private fun readOpCode(dataReader: DataReader): RacpOpCode {
        return when (dataReader.readUInt8().toInt()) {
            0x01 -> RacpOpCode.ReportStoredRecords
            0x02 -> RacpOpCode.DeleteStoredRecords
            0x03 -> RacpOpCode.AbortOperation
            0x04 -> RacpOpCode.ReportNumberOfStoredRecords
            0x05 -> RacpOpCode.NumberOfStoredRecordsResponse
            0x06 -> RacpOpCode.ResponseCode
            else -> RacpOpCode.Reserved
        }
    }

    /**
     * Values 0x01 to 0x09 map to known response codes; any other byte becomes Reserved rather than
     * throwing.
     */
    private fun readResponseCode(dataReader: DataReader): RacpResponseCode {
        return when (dataReader.readUInt8().toInt()) {
            0x01 -> RacpResponseCode.Success
            0x02 -> RacpResponseCode.OpCodeNotSupported
            0x03 -> RacpResponseCode.InvalidOperator
            0x04 -> RacpResponseCode.OperatorNotSupported
            0x05 -> RacpResponseCode.InvalidOperand
            0x06 -> RacpResponseCode.NoRecordsFound
            0x07 -> RacpResponseCode.AbortUnsuccessful
            0x08 -> RacpResponseCode.ProcedureNotCompleted
            0x09 -> RacpResponseCode.OperandNotSupported
            else -> RacpResponseCode.Reserved
        }
    }

    /**
     * Op codes without a query still send an operator byte, and it must be zero; e.g. 03 05 throws
     * with the message naming operator 5.
     */
    private fun readOperatorAndAssertZero(dataReader: DataReader) {
        val operator = dataReader.readUInt8()
        if (operator != 0.toUByte()) {
            throw DataConverterException("Expected Operator=0, but Operator is $operator")
        }
    }

    /**
     * Runs after all fields are parsed; a positive bytesLeft means the input held trailing data.
     */
    private fun assertEndOfReader(dataReader: DataReader) {
        if (dataReader.bytesLeft > 0) {
            throw DataConverterException("Expected end of reader data, but ${dataReader.bytesLeft} bytes left that are unprocessed")
        }
    }

    /**
     * Writes the op code byte, then the per-op-code body in the layout toValue reads, e.g.
     * NumberOfStoredRecordsResponse with a count of 300 becomes 05 00 2C 01.
     */
    override fun toGattData(dataWriter: DataWriter, value: RacpValue) {
        val writer = dataWriter.littleEndian()
        // The op code is a single byte, so endianness does not matter for it; it precedes every
        // body.
        writeOpCode(dataWriter, value.opCode)

        // Subtypes without a branch below, such as RacpValue.Reserved, end in
        // DataConverterException.
        when (value) {
            is RacpValue.ReportStoredRecords -> {
                writeQuery(writer, value.query)
            }

            is RacpValue.DeleteStoredRecords -> {
                writeQuery(writer, value.query)
            }

            is RacpValue.AbortOperation -> {
                // The zero operator mirrors readOperatorAndAssertZero on the decoding side.
                writeOperator(writer, 0x00U)
            }

            is RacpValue.ReportNumberOfStoredRecords -> {
                writeQuery(writer, value.query)
            }

            is RacpValue.NumberOfStoredRecordsResponse -> {
                writeOperator(writer, 0x00U)
                writer.writeUInt16(value.numberOfStoredRecords)
            }

            is RacpValue.ResponseCode -> {
                writeOperator(writer, 0x00U)
                // A ResponseCode decoded with an unknown request op code holds Reserved here, and
                // writeOpCode throws on it, so such a value cannot be written back.
                writeOpCode(writer, value.requestOpCode)
                writeResponseCode(writer, value.responseCode)
            }

            else -> throw DataConverterException("Unknown value: $value")
        }
    }

    /**
     * Inverse of readResponseCode; Reserved has no byte value and throws.
     */
    private fun writeResponseCode(dataWriter: DataWriter, responseCode: RacpResponseCode) {
        val value: UByte =  when (responseCode) {
            RacpResponseCode.Success -> 0x01U
            RacpResponseCode.OpCodeNotSupported -> 0x02U
            RacpResponseCode.InvalidOperator -> 0x03U
            RacpResponseCode.OperatorNotSupported -> 0x04U
            RacpResponseCode.InvalidOperand -> 0x05U
            RacpResponseCode.NoRecordsFound -> 0x06U
            RacpResponseCode.AbortUnsuccessful -> 0x07U
            RacpResponseCode.ProcedureNotCompleted -> 0x08U
            RacpResponseCode.OperandNotSupported -> 0x09U
            else -> throw DataConverterException("Unknown RacpResponseCode: $responseCode")
        }
        dataWriter.writeUInt8(value)
    }

    private fun writeOperator(dataWriter: DataWriter, operator: UByte) {
        dataWriter.writeUInt8(operator)
    }


    /**
     * Writes the operator byte, then for comparison operators the filter type and operands.
     * Example: WithinRangeOfSequenceNumbers with bounds 5 and 10 yields 04 01 05 00 0A 00.
     */
    private fun writeQuery(dataWriter: DataWriterLittleEndian, query: RacpQuery) {
        when (query) {
            is RacpQuery.AllRecords -> {
                // AllRecords has no filter or operand; FirstRecord and LastRecord likewise write
                // only their operator byte.
                dataWriter.writeUInt8(0x01U)
                return
            }

            is RacpQuery.LessThanOrEqualToSequenceNumber -> {
                // Operator 0x02 is shared by both filter kinds; the filter type byte that follows
                // tells the reader which operand to expect.
                dataWriter.writeUInt8(0x02U)
                writeOperandFilterType(dataWriter, OperandFilterType.SequenceNumber)
                writeSequenceNumber(dataWriter, query.sequenceNumber)
            }

            is RacpQuery.LessThanOrEqualToDateTime -> {
                dataWriter.writeUInt8(0x02U)
                writeOperandFilterType(dataWriter, OperandFilterType.UserFacingTime)
                writeDateTime(dataWriter, query.dateTime)
            }

            is RacpQuery.GreaterThanOrEqualToSequenceNumber -> {
                dataWriter.writeUInt8(0x03U)
                writeOperandFilterType(dataWriter, OperandFilterType.SequenceNumber)
                writeSequenceNumber(dataWriter, query.sequenceNumber)
            }

            is RacpQuery.GreaterThanOrEqualToDateTime -> {
                dataWriter.writeUInt8(0x03U)
                writeOperandFilterType(dataWriter, OperandFilterType.UserFacingTime)
                writeDateTime(dataWriter, query.dateTime)
            }

            is RacpQuery.WithinRangeOfSequenceNumbers -> {
                dataWriter.writeUInt8(0x04U)
                writeOperandFilterType(dataWriter, OperandFilterType.SequenceNumber)
                writeSequenceNumber(dataWriter, query.sequenceNumberLowerBound)
                writeSequenceNumber(dataWriter, query.sequenceNumberUpperBound)
            }

            is RacpQuery.WithinRangeOfDateTimes -> {
                dataWriter.writeUInt8(0x04U)
                writeOperandFilterType(dataWriter, OperandFilterType.UserFacingTime)
                // Lower bound first, matching the order in which getWithinRange reads them.
                writeDateTime(dataWriter, query.dateTimeLowerBound)
                writeDateTime(dataWriter, query.dateTimeUpperBound)
            }

            is RacpQuery.FirstRecord -> {
                dataWriter.writeUInt8(0x05U)
            }

            is RacpQuery.LastRecord -> {
                dataWriter.writeUInt8(0x06U)
            }

            else -> throw DataConverterException("Unknown query: $query")
        }
    }

    /**
     * Inverse of readOpCode; Reserved has no byte value and throws.
     */
    private fun writeOpCode(dataWriter: DataWriter, opCode: RacpOpCode) {
        val value: UByte = when (opCode) {
            RacpOpCode.ReportStoredRecords -> 0x01U
            RacpOpCode.DeleteStoredRecords -> 0x02U
            RacpOpCode.AbortOperation -> 0x03U
            RacpOpCode.ReportNumberOfStoredRecords -> 0x04U
            RacpOpCode.NumberOfStoredRecordsResponse -> 0x05U
            RacpOpCode.ResponseCode -> 0x06U
            else -> throw DataConverterException("Unknown OpCode: $opCode")
        }
        dataWriter.writeUInt8(value)
    }

    /**
     * Filter type 0x01 announces a 16-bit sequence number operand and 0x02 a date-time operand;
     * readOperandFilterType reverses this mapping.
     */
    private fun writeOperandFilterType(
        dataWriter: DataWriter,
        operandFilterType: OperandFilterType,
    ) {
        when (operandFilterType) {
            OperandFilterType.SequenceNumber -> {
                dataWriter.writeUInt8(0x01U)
            }

            OperandFilterType.UserFacingTime -> {
                dataWriter.writeUInt8(0x02U)
            }
        }
    }

    /**
     * The number of bytes written and their layout are decided entirely by the injected converter.
     */
    private fun writeDateTime(dataWriter: DataWriter, dateTime: DateTime) {
        dateTimeDataConverter.toGattData(dataWriter, dateTime)
    }

    /**
     * Needs the little-endian writer so the low byte goes first, e.g. 258 is written as 02 01.
     */
    private fun writeSequenceNumber(dataWriter: DataWriterLittleEndian, sequenceNumber: UShort) {
        dataWriter.writeUInt16(sequenceNumber)
    }

    /**
     * Has no Reserved entry, so an unknown filter type byte throws when read instead of decoding.
     */
    public enum class OperandFilterType {
        SequenceNumber,
        UserFacingTime,
    }

    /**
     * Decodes the operator byte and its operands. toValue calls it right after the op code for the
     * three op codes that carry a query.
     */
    private class RacpQueryReader(private val dateTimeDataConverter: DataConverter<DateTime>) {

        /**
         * Unknown operators (0x00 and 0x07 upward) become Reserved without reading further bytes.
         */
        fun toQuery(dataReader: DataReaderLittleEndian): RacpQuery {
            return when (dataReader.readUInt8().toInt()) {
                0x01 -> RacpQuery.AllRecords
                0x02 -> getQueryForLessThanOrEqualTo(dataReader)
                0x03 -> getQueryForGreaterThanOrEqualTo(dataReader)
                0x04 -> getWithinRange(dataReader)
                0x05 -> RacpQuery.FirstRecord
                0x06 -> RacpQuery.LastRecord
                else -> RacpQuery.Reserved
            }
        }

        /**
         * The filter type byte decides whether a 16-bit sequence number or a date-time operand
         * follows.
         */
        private fun getQueryForLessThanOrEqualTo(dataReader: DataReaderLittleEndian): RacpQuery {
            return when (readOperandFilterType(dataReader)) {
                OperandFilterType.SequenceNumber -> RacpQuery.LessThanOrEqualToSequenceNumber(
                    sequenceNumber = readSequenceNumber(dataReader),
                )

                OperandFilterType.UserFacingTime -> RacpQuery.LessThanOrEqualToDateTime(
                    dateTime = readDateTime(dataReader),
                )
            }
        }

        private fun getQueryForGreaterThanOrEqualTo(dataReader: DataReaderLittleEndian): RacpQuery {
            return when (readOperandFilterType(dataReader)) {
                OperandFilterType.SequenceNumber -> RacpQuery.GreaterThanOrEqualToSequenceNumber(
                    sequenceNumber = readSequenceNumber(dataReader),
                )

                OperandFilterType.UserFacingTime -> RacpQuery.GreaterThanOrEqualToDateTime(
                    dateTime = readDateTime(dataReader),
                )
            }
        }

        /**
         * Kotlin evaluates arguments in the order written, so the lower bound is read before the
         * upper bound.
         */
        private fun getWithinRange(dataReader: DataReaderLittleEndian): RacpQuery {
            return when (readOperandFilterType(dataReader)) {
                OperandFilterType.SequenceNumber -> RacpQuery.WithinRangeOfSequenceNumbers(
                    sequenceNumberLowerBound = readSequenceNumber(dataReader),
                    sequenceNumberUpperBound = readSequenceNumber(dataReader),
                )

                OperandFilterType.UserFacingTime -> RacpQuery.WithinRangeOfDateTimes(
                    dateTimeLowerBound = readDateTime(dataReader),
                    dateTimeUpperBound = readDateTime(dataReader),
                )
            }
        }

        /**
         * Consumes as many bytes as the date-time converter reads.
         */
        private fun readDateTime(dataReader: DataReader): DateTime {
            return dateTimeDataConverter.toValue(dataReader)
        }

        private fun readSequenceNumber(dataReader: DataReaderLittleEndian): UShort {
            return dataReader.readUInt16()
        }

        /**
         * Unlike op codes, an unknown filter type throws rather than mapping to Reserved; without
         * a known type the operand length cannot be determined.
         */
        private fun readOperandFilterType(dataReader: DataReader): OperandFilterType {
            return when (val operandFilterType = dataReader.readUInt8().toInt()) {
                0x01 -> OperandFilterType.SequenceNumber
                0x02 -> OperandFilterType.UserFacingTime
                else -> throw DataConverterException("Unknown OperandFilterType: $operandFilterType")
            }
        }
    }
}
