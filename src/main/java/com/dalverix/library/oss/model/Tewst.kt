/*
 * Holds one FileType, set from the constructor and changeable afterwards.
 */
package com.dalverix.library.oss.model

class Tewst(fileType: FileType){

    /**
     * The OTHER default is always overwritten by init during construction.
     */
    var fileTs: FileType = FileType.OTHER

    init {
        fileTs = fileType
    }
}
