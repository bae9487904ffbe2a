package com.example.apputente.data.models.dto.daily

/**
 * The control a form template content is answered with. The app reads none of its fields.
 */
class TemplateControl
