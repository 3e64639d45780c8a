/*
 * Bundles a name, package name, version code, version name and File.
 */
package com.dorrobex.marketplace

import java.io.File

class NameSaveModel constructor  (
    val name: String,
    val packageName: String,
    val verCode: String,
    val verName: String,
    val file: File
) {
}
