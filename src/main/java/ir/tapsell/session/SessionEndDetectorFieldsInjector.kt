/*
 * Fills a SessionEndDetectorTask's sessionFlow and appState from their providers, so the task
 * should pass through here before using them.
 */
package ir.tapsell.session

import ir.tapsell.session.tasks.SessionEndDetectorTask
import ir.tapsell.utils.common.di.FieldsInjector

internal object SessionEndDetectorFieldsInjector :
    FieldsInjector<SessionEndDetectorTask> {

    override fun injectFields(instance: SessionEndDetectorTask) {
        instance.apply {
            sessionFlow = SessionFlowProvider.get()
            appState = AppStateProvider.get()
        }
    }
}
