/*
 * Loads the live categories with the stored session's credentials, fills the adapter with their
 * names, selects the first category's id and refreshes the host. An empty list or any exception is
 * shown through showError instead.
 */
package app.content

/** Category list load with the auto-pick of the first category. */
class LoadCategoriesAction(
    private val host: CategoriesViewModel,
    private val repository: LoginRepository,
) {
    suspend fun run() {
        try {
            val session = repository.requireSession()
            host.categories = repository.api.getLiveCategories(session.username, session.password)
            if (host.categories.isEmpty()) {
                host.showError("Nenhuma categoria encontrada")
                return
            }
            host.categoryAdapter.setItems(host.categories.map { it.categoryName })
            host.selectedCategoryId = host.categories.first().categoryId
            host.refresh()
        } catch (e: Exception) {
            host.showError(e.message ?: "Erro ao carregar categorias")
        }
    }
}
