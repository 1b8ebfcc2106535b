package unnamed

import com.dordefen.tensosdk.layers.data.dal.base.ContentType

/**
 * Файл: FileProgressData.kt
 * Назначение: Оболочка данных для единицы процесса передачи файлов.
 * Содержит:
 * - Идентификатор файла
 * - Тип контента
 * - Число переданных байтов
 * - Общий размер файла
 * - Интерфейс обратного вызова результата процесса
 */
data class FileProgressData(
    val fileId: String,
    val contentType: ContentType,
    val currFileBytesTransferred: Long,
    val currFileTotalSize: Long,
    val listener: TransferListener,
)
